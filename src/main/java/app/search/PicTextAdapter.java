/*
 * Shows DiyItem entries as rows with an SVG icon and a title, with no status text or coloring.
 * Each holder stores its bound position and carries an OptionClickListener of type 1. That
 * listener reads this adapter's listener through getAdapter() and does nothing while it is null.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVGImageView;

import java.util.List;

import app.model.DiyItem;

import pink.left.l_clock.R;

public class PicTextAdapter extends RecyclerView.Adapter {

    public final List<DiyItem> items;
    public PicTextListener listener;

    public PicTextAdapter(List<DiyItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contentView = inflater.inflate(R.layout.pic_text_item, parent, false);
        return new PicTextViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PicTextViewHolder viewHolder = (PicTextViewHolder) holder;
        DiyItem item = items.get(position);
        // OptionClickListener reads this when clicked and uses it to index the settings activity's
        // item list.
        viewHolder.position = position;
        viewHolder.icon.setImageAsset(item.iconAsset);
        viewHolder.title.setText(item.title);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Declares no methods. OptionClickListener casts the object set here to
     * PreferenceClickListener.
     */
    public interface PicTextListener {
    }

    /**
     * An inner, non-static class, so getAdapter can return the enclosing adapter instance.
     */
    public class PicTextViewHolder extends RecyclerView.ViewHolder {
        public SVGImageView icon;
        public TextView title;
        public int position;

        public PicTextViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.listview_icon);
            title = itemView.findViewById(R.id.listview_title);
            // Attached once per holder; the click reads position at click time, not at creation.
            itemView.setOnClickListener(new OptionClickListener(this));
        }

        PicTextAdapter getAdapter() {
            return PicTextAdapter.this;
        }
    }
}
