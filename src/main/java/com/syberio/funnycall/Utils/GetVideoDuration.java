/*
 * Maps a caller's VideoPath to an android.resource Uri under raw, and reads that video's length
 * from its metadata. Duration builds its data source through VideoUri, so both methods resolve the
 * same resource.
 */
package com.syberio.funnycall.Utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

public class GetVideoDuration {

    /** The Uri of the res/raw video that a caller's VideoPath names. */
    public static Uri VideoUri(Context context, String video) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + video);
    }

    /** The video's length in whole seconds. */
    public static long Duration(Context context, String video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, VideoUri(context, video));
            // Duration metadata is in milliseconds, and integer division cuts it to whole seconds:
            // 4500 gives 4. Missing metadata reaches parseLong as null and throws
            // NumberFormatException.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } finally {
            // Release runs on both success and failure, and its IOException is swallowed so it
            // cannot replace the result.
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
