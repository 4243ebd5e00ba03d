/*
 * Fills recylerview_layout rows from the list in RecylerViewDataModel with title, phone, video
 * duration and an image from assets. Tapping a row's card opens DetailsActivity with that entry's
 * four values as extras. Because getItemViewType returns the position, each position gets its own
 * view type, and the holder keeps that type as its list index for clicks. The row views are held
 * in adapter fields that are reassigned both when a holder is created and when it is bound, so
 * setData writes to the views of the row being bound.
 */
package com.syberio.funnycall.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syberio.funnycall.Activitys.DetailsActivity;
import com.syberio.funnycall.Model.RecylerViewDataModel;
import com.syberio.funnycall.Model.RecylerViewMVC;
import com.syberio.funnycall.R;
import com.syberio.funnycall.Utils.GetVideoDuration;

import java.io.IOException;
import java.io.InputStream;

public class RecylerViewAdapters extends RecyclerView.Adapter<RecylerViewAdapters.HolidayHolder> {
    TextView tvTitle, tvNumber, tvDuration;
    ImageView circularImageView;
    Activity activity;
    LayoutInflater layoutInflater;
    RecylerViewDataModel recylerViewDataModel;
    CardView cardView;
    int anInt;

    public RecylerViewAdapters(Activity activity, RecylerViewDataModel recylerViewDataModel) {
        layoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.recylerViewDataModel = recylerViewDataModel;
    }

    @NonNull
    @Override
    public HolidayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.recylerview_layout, parent, false);
        return new HolidayHolder(view, viewType);
    }

    @Override
    public long getItemId(int position) {
        // Each item's stable id is its position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 4 gives view type 4, so the holder built for it reads list index 4
        // when clicked. Since no two positions share a type, holders are not reused across
        // positions.
        return position;
    }

    class HolidayHolder extends RecyclerView.ViewHolder {

        public HolidayHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            circularImageView = itemView.findViewById(R.id.circularImageView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            cardView = itemView.findViewById(R.id.cardview);

            // The view type equals the item position (see getItemViewType)
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DetailsActivity.class);
                    // The list is read at click time, so the extras reflect whatever entry is at
                    // that index then.
                    intent.putExtra("TITLE", recylerViewDataModel.getRecylerViewArrayList().get(viewType).VideoTitle);
                    intent.putExtra("PHONE", recylerViewDataModel.getRecylerViewArrayList().get(viewType).PhoneNumber);
                    intent.putExtra("IMAGE", recylerViewDataModel.getRecylerViewArrayList().get(viewType).ImagePath);
                    intent.putExtra("VIDEO", recylerViewDataModel.getRecylerViewArrayList().get(viewType).VideoPath);
                    activity.startActivity(intent);

                }
            });

        }

    }

    @Override
    public int getItemCount() {

        return recylerViewDataModel.getRecylerViewArrayList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull HolidayHolder holder, int position) {
        // The fields may still point to another row's views after other holders were created, so
        // they are looked up again from this holder before setData uses them.
        tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        tvNumber = holder.itemView.findViewById(R.id.tvNumber);
        tvDuration = holder.itemView.findViewById(R.id.tvDuration);
        circularImageView = holder.itemView.findViewById(R.id.circularImageView);
        setData(position);
        Log.i("Marduk Size", String.valueOf(recylerViewDataModel.getRecylerViewArrayList().size()));
    }

    private void setData(int position) {
        // Any failure, such as a missing image or video, is only printed, and the row keeps
        // whatever text was set before it.
        try {
            tvTitle.setText(recylerViewDataModel.getRecylerViewArrayList().get(position).VideoTitle);
            tvNumber.setText(recylerViewDataModel.getRecylerViewArrayList().get(position).PhoneNumber);
            tvDuration.setText(GetVideoDuration.Duration(activity, recylerViewDataModel.getRecylerViewArrayList().get(position).VideoPath) + " " + activity.getResources().getString(R.string.second));
            SetBitmapImage(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the circularImageView field, which must already point at the bound row's view. A
     * missing asset only prints a trace and leaves that view unchanged.
     */
    public void SetBitmapImage(int position) {
        try {
            InputStream ims = activity.getAssets().open("images/" + recylerViewDataModel.getRecylerViewArrayList().get(position).ImagePath);
            // Set it in the ImageView
            circularImageView.setImageBitmap(BitmapFactory.decodeStream(ims));
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
