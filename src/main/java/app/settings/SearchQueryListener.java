/*
 * Filters the emoticon list live as the user types, placing the results of
 * EmoticonSettings.filterItems into the fragment's adapter.
 */
package app.settings;

import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.EmoticonItem;
import app.search.MultiSelectAdapter;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final EmoticonSettings fragment;

    @Override
    public boolean onQueryTextChange(String newText) {
        List<EmoticonItem> filteredList = fragment.filterItems(fragment.allItems, newText);
        MultiSelectAdapter adapter = fragment.adapter;
        String filter = newText.toLowerCase();
        RecyclerView.Adapter adapterBase = fragment.adapter;
        adapter.items = filteredList;
        adapter.filter = filter;
        // refresh the list with the filtered items
        adapterBase.notifyDataSetChanged();
        fragment.changed = true;
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public SearchQueryListener(EmoticonSettings fragment) {
        this.fragment = fragment;
    }
}
