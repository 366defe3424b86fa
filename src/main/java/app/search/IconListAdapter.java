/*
 * Shows DiyItem entries as rows with an SVG icon, a title and a status text. The text colors
 * depend on night mode and on whether the status reads as enabled. Each view holder records its
 * bound position and registers an OptionClickListener on its row. That listener reaches back
 * through getAdapter() to this adapter's listener field and does nothing while the field is null.
 */
package app.search;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVGImageView;

import java.util.List;

import app.model.DiyItem;

import pink.left.l_clock.R;

public class IconListAdapter extends RecyclerView.Adapter {

    public final List<DiyItem> items;
    /**
     * Stays null unless set from outside. While it is null, OptionClickListener ignores row
     * clicks.
     */
    public SelectionListener listener;

    public IconListAdapter(List<DiyItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_listview, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        IconViewHolder iconHolder = (IconViewHolder) holder;
        DiyItem item = items.get(position);
        // Stored so OptionClickListener can look up the clicked entry later. It is the position at
        // bind time, not an adapter position that follows later moves.
        iconHolder.position = position;
        iconHolder.icon.setImageAsset(item.iconAsset);
        iconHolder.title.setText(item.title);
        iconHolder.content.setText(item.status);

        // Night mode is read from the row's own context configuration, so each bind follows the
        // theme in effect at that moment.
        boolean isNightMode = (iconHolder.content.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (isNightMode) {
            // Only these two exact status strings count as enabled. Any other status gets the
            // dimmer gray title and content colors.
            if (items.get(position).status.equals("已开启") || items.get(position).status.equals("Enabled")) {
                iconHolder.content.setTextColor(Color.parseColor("#ffffff"));
                iconHolder.title.setTextColor(Color.parseColor("#ffffff"));
            } else {
                iconHolder.content.setTextColor(Color.parseColor("#6d6d6d"));
                iconHolder.title.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            if (items.get(position).status.equals("已开启") || items.get(position).status.equals("Enabled")) {
                iconHolder.content.setTextColor(Color.parseColor("#000000"));
                iconHolder.title.setTextColor(Color.parseColor("#000000"));
            } else {
                iconHolder.content.setTextColor(Color.parseColor("#b2b2b2"));
                iconHolder.title.setTextColor(Color.parseColor("#777777"));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty instead of being dereferenced.
        return items != null ? items.size() : 0;
    }

    /**
     * Declares no methods. OptionClickListener casts whatever object is set here to ModeHost to
     * reach the activity.
     */
    public interface SelectionListener {
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {

        public SVGImageView icon;
        public TextView title;
        public TextView content;
        public int position;

        public IconViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.listview_icon);
            title = itemView.findViewById(R.id.listview_title);
            content = itemView.findViewById(R.id.listview_content);
            // The listener is attached once per holder, not on each bind, so it reads the holder's
            // position field when the click happens.
            itemView.setOnClickListener(new OptionClickListener(this));
        }

        /**
         * Exposes the enclosing adapter so the click listener can read its listener field.
         */
        IconListAdapter getAdapter() {
            return IconListAdapter.this;
        }
    }
}
