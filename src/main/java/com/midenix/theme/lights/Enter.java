/*
 * Shows a grid of recommended themes read from string-array resources, followed by whatever ads
 * sit in AdStore, and acts on taps. Theme taps open their link; ad taps are reported through
 * AdStore.api, which must be set whenever an ad slot is filled.
 */
package com.midenix.theme.lights;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class Enter extends Activity {

    List<RecommendItem> items = new ArrayList<RecommendItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter);
        String[] titles = getResources().getStringArray(R.array.recommend_titles);
        String[] images = getResources().getStringArray(R.array.recommend_images);
        String[] links = getResources().getStringArray(R.array.recommend_links);
        // The images and links arrays must have at least as many entries as titles, or this loop
        // throws.
        for (int i = 0; i < titles.length; i++) {
            // Themes get rating 5 and their index as position, and that rating sends their taps to
            // the link branch below.
            items.add(new RecommendItem(5, titles[i], images[i], i, links[i]));
        }
        // each loaded ad's rating is its slot in AdStore
        for (int i = 0; i < AdStore.ads.length; i++) {
            if (AdStore.ads[i] != null) {
                items.add(new RecommendItem(i, AdStore.titles[i],
                        AdStore.ads[i].getImageURL(), items.size(), ""));
            }
        }
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new RecommendAdapter(this, items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendItem item = items.get(position);
                // Ratings above 3 only come from theme entries, while ads carry 0 to 2. For
                // example, two themes and an ad in slot 0 give ratings [5, 5, 0], so tapping
                // position 2 reports AdStore.ads[0].
                if (item.getRating() > 3) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
                } else {
                    AdStore.api.adClicked(AdStore.ads[item.getRating()]);
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
