/*
 * Stand-in for the about-page library's AbsAboutActivity (com.drakeet.about), which no package
 * registry serves. It shows a header (icon and two text lines) and the items a subclass adds, one
 * row each, in a scrolling column; a contributor's or licence's row opens its web address.
 */
package com.drakeet.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAboutActivity extends AppCompatActivity {
    public abstract void onCreateHeader(ImageView icon, TextView slogan, TextView version);

    public abstract void onItemsCreated(List<Object> items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(this);
        TextView slogan = new TextView(this);
        TextView version = new TextView(this);
        column.addView(icon, new LinearLayout.LayoutParams(padding * 5, padding * 5));
        column.addView(slogan);
        column.addView(version);
        onCreateHeader(icon, slogan, version);

        List<Object> items = new ArrayList<>();
        onItemsCreated(items);
        // In this stub each item becomes a plain TextView row added straight to the column. The
        // library instead lists its items in a RecyclerView, with a separate view type for each
        // item class.
        for (Object item : items) {
            TextView row = new TextView(this);
            row.setPadding(0, padding / 2, 0, padding / 2);
            String url = null;
            if (item instanceof Category) {
                row.setText(((Category) item).title);
                row.setTextSize(18);
            } else if (item instanceof Card) {
                row.setText(((Card) item).content);
            } else if (item instanceof Contributor) {
                Contributor contributor = (Contributor) item;
                row.setText(contributor.name + "\n" + contributor.desc);
                row.setCompoundDrawablesWithIntrinsicBounds(contributor.avatarResId, 0, 0, 0);
                url = contributor.url;
            } else if (item instanceof License) {
                License license = (License) item;
                row.setText(license.name + " - " + license.author + "\n" + license.type);
                url = license.url;
            }
            if (url != null) {
                Uri uri = Uri.parse(url);
                row.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, uri)));
            }
            column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Here the whole column scrolls, header included. The library keeps its icon, slogan and
        // version in a collapsing toolbar header above the list.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(column);
        setContentView(scrollView);
    }
}
