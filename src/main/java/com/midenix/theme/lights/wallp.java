/*
 * Lists the drawables of the wallpapers array resource in a grid and sets the tapped one as the
 * device wallpaper, confirming with a toast. The adapter and the click handler both index the same
 * TypedArray by grid position.
 */
package com.midenix.theme.lights;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

public class wallp extends Activity {

    TypedArray wallpapers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallp);
        wallpapers = getResources().obtainTypedArray(R.array.wallpapers);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return wallpapers.length();
            }

            public Object getItem(int position) {
                // getResourceId yields 0 for an entry that is not a resource reference.
                return wallpapers.getResourceId(position, 0);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // A new ImageView is built on every call, and convertView is not reused.
                ImageView image = new ImageView(wallp.this);
                image.setImageResource(wallpapers.getResourceId(position, 0));
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // setResource can throw IOException. A failure only prints the trace, and the
                    // toast is skipped because it follows the call.
                    WallpaperManager.getInstance(wallp.this)
                            .setResource(wallpapers.getResourceId(position, 0));
                    Toast.makeText(wallp.this, getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
