/*
 * Flattens several adapters into one list with a header row before each section's rows. Every
 * position-based method walks the sections in order, subtracting each section's size (its count
 * plus one for the header) until the position falls inside one. Headers are drawn by an
 * ArrayAdapter over the header list and cannot be clicked. View types are renumbered so that each
 * section's types follow header type 0 without colliding.
 */
package com.renbevo.android.marineweather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.accuweather.marineweather.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections, each a header row followed by the rows of its own adapter. An item's id is
 * its position.
 */
public class SeparatedListAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;

	private final List<String> headers = new ArrayList<String>();
	private final List<Adapter> sections = new ArrayList<Adapter>();
	private final ArrayAdapter<String> headerAdapter;

	public SeparatedListAdapter(Context context) {
		headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header, headers);
	}

	public void addSection(String header, Adapter adapter) {
		headers.add(header);
		sections.add(adapter);
	}

	public Object getItem(int position) {
		for (int i = 0; i < sections.size(); i++) {
			// Example: with sections of 2 and 3 rows, position 4 skips the first section's size of
			// 3, becomes 1, and returns the second section's item 0.
			int size = sections.get(i).getCount() + 1;
			if (position == 0) {
				return headers.get(i);
			}
			if (position < size) {
				return sections.get(i).getItem(position - 1);
			}
			position -= size;
		}
		// A position past the last row gives null.
		return null;
	}

	public int getCount() {
		int count = 0;
		for (Adapter adapter : sections) {
			count += adapter.getCount() + 1;
		}
		return count;
	}

	@Override
	public int getViewTypeCount() {
		// One slot for the header type, then a block for each section's types.
		int count = 1;
		for (Adapter adapter : sections) {
			count += adapter.getViewTypeCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with sections of 1 and 2 view types, the first maps to type 1 and the second to
		// 2 and 3, which fills the 1+1+2=4 slots counted by getViewTypeCount.
		int type = 1;
		for (Adapter adapter : sections) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position < size) {
				return type + adapter.getItemViewType(position - 1);
			}
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers have type 0, so they are disabled; a position past the end gives -1 and counts
		// as enabled.
		return getItemViewType(position) != TYPE_HEADER;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < sections.size(); i++) {
			int size = sections.get(i).getCount() + 1;
			if (position == 0) {
				// The header adapter is indexed by section number, which works because addSection
				// adds a header and a section together.
				return headerAdapter.getView(i, convertView, parent);
			}
			if (position < size) {
				return sections.get(i).getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}
}
