/*
 * Adapter for a checkbox list of EmoticonItem entries that can highlight a search term inside each
 * label. Binding sets the checkbox from each item's selected flag and attaches a
 * CheckToggleListener that keeps the two in step. A LongPressListener for deletion is attached
 * only while listener is set. The filter is read on every bind, so a change only shows on views
 * bound after it.
 */
package app.search;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.EmoticonItem;

import pink.left.l_clock.R;

public class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.MultiSelectViewHolder> {
    public List<EmoticonItem> items;
    public final Context context;
    public MultiSelectListener listener;
    /**
     * Compared with the lowercased label, so it is expected in lowercase. An empty or
     * one-character filter means no highlight.
     */
    public String filter = "";

    public MultiSelectAdapter(List<EmoticonItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MultiSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.multi_select_item, parent, false);
        return new MultiSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MultiSelectViewHolder holder, int position) {
        EmoticonItem item = items.get(position);
        holder.label.setText(item.text);
        holder.checkBox.setChecked(item.selected);
        // The length check already excludes the empty string, so labels get a span only when the
        // filter has two or more characters.
        if (!filter.equals("") && filter.length() > 1) {
            // Highlight the matched part of the label
            TextView tv = holder.label;
            String text = items.get(position).text;
            SpannableString spannableText = new SpannableString(text);
            // Only the first occurrence is highlighted. Example: label "Happy" with filter "pp"
            // gives start 2 and end 4, so the span covers "pp".
            int start = text.toLowerCase().indexOf(filter);
            int end = start + filter.length();
            int color = ContextCompat.getColor(this.context, R.color.colorPrimary);
            // A single empty state set matches every view state, so the span always uses the
            // primary color.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{color});
            // Only the text color is applied: a null family, style 0 and size -1 leave the label's
            // other text attributes as they are.
            TextAppearanceSpan span = new TextAppearanceSpan(null, 0, -1, colorStateList, null);
            spannableText.setSpan(span, text.toLowerCase().indexOf(filter), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableText);
        } else {
            holder.label.setText(items.get(position).text);
        }

        // A new listener is created on every bind so that it captures this bind's position.
        holder.container.setOnClickListener(new CheckToggleListener(this, holder, position));

        // LongPressListener casts listener to DialogState, so it is attached only when one is set.
        if (listener != null) {
            holder.container.setOnLongClickListener(new LongPressListener(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface MultiSelectListener {
    }

    public static class MultiSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CheckBox checkBox;
        public LinearLayout container;

        public MultiSelectViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.dialog_item_name);
            checkBox = itemView.findViewById(R.id.dialog_item_checkbox);
            container = itemView.findViewById(R.id.main_container);
        }
    }
}
