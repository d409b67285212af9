/*
 * Supplies list rows for RecommendItem entries, choosing for each item between an image row and an
 * ad row by the item's rating.
 */
package com.midenix.theme.lights;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendAdapter extends ArrayAdapter<RecommendItem> {
    public RecommendAdapter(Context context, List<RecommendItem> items) {
        super(context, R.layout.item_recommend, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ratings above 3 give an image row that Picasso loads, showing a loading drawable
        // meanwhile and a fallback drawable on failure. Lower ratings index the AdStore thumbnail
        // and title arrays, so rating 2 shows thumbnails[2] and titles[2]. Each call inflates a
        // fresh view.
        if (getItem(position).getRating() > 3) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_recommend, null);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(getContext())
                    .load(getItem(position).getImageUrl())
                    .fit()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.no_image)
                    .into(image);
        } else if (AdStore.thumbnails != null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.native_ad, null);
            ((ImageView)convertView.findViewById(R.id.ivIcon)).
                    setImageBitmap(AdStore.thumbnails[getItem(position).getRating()]);
            ((TextView)convertView.findViewById(R.id.tvTitle)).
                    setText(AdStore.titles[getItem(position).getRating()]);
        }
        // When the rating is 3 or less and AdStore.thumbnails is null, the convertView passed in
        // is returned unchanged.
        return convertView;
    }
}
