/*
 * Wraps the given adapter so grid positions run: header cells, adapter items, empty cells
 * finishing the last item row, then footer cells, each header or footer taking one whole row of
 * cols() cells. A header cell shows a frame forced to the grid's full width, and the rest of its
 * row are zero-width fillers as tall as it.
 */
package co.alrorex.comm.witget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView whose headers and footers each fill a row: the row's first cell is drawn full width,
 * the other cells are empty fillers. Add them before setAdapter.
 */
public class HeaderGridView extends GridView {

	private final List<View> headers = new ArrayList<View>(), footers = new ArrayList<View>();
	// Set by the super constructor too, so no initializer.
	private int columns;

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		headers.add(fullWidth(view));
	}

	public void addFooterView(View view) {
		footers.add(fullWidth(view));
	}

	@Override
	public void setNumColumns(int numColumns) {
		columns = numColumns;
		super.setNumColumns(numColumns);
	}

	@Override
	public void setSelection(int position) {
		// Callers' positions count adapter items only; with 3 columns and 1 header, position 0
		// becomes 3.
		super.setSelection(position + headers.size() * cols());
	}

	private int cols() {
		// Zero or AUTO_FIT (-1) is treated as one column.
		return Math.max(1, columns);
	}

	private View fullWidth(View view) {
		FrameLayout row = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				int width = Math.max(0, HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight());
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the view fills the row width and keeps its
		// own height.
		row.addView(view, -1, -2);
		return row;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(new BaseAdapter() {
			// Index in the given adapter, or -1 for a header, footer or filler.
			private int item(int position) {
				int i = position - headers.size() * cols();
				return i >= 0 && i < adapter.getCount() ? i : -1;
			}

			// Rows the given adapter's items take.
			private int itemRows() {
				return (adapter.getCount() + cols() - 1) / cols();
			}

			@Override
			public int getCount() {
				// With 3 columns, 1 header, 7 items and 1 footer: itemRows is (7+2)/3 = 3, so
				// (1+1+3)*3 = 15 positions.
				return (headers.size() + footers.size() + itemRows()) * cols();
			}

			@Override
			public Object getItem(int position) {
				return item(position) < 0 ? null : adapter.getItem(item(position));
			}

			@Override
			public long getItemId(int position) {
				// Ids and click positions are grid positions, so listeners subtract
				// headers.size()*cols() to reach the adapter's index.
				return position;
			}

			@Override
			public int getViewTypeCount() {
				return adapter.getViewTypeCount();
			}

			@Override
			public int getItemViewType(int position) {
				// Headers and fillers use ITEM_VIEW_TYPE_IGNORE, so the grid does not recycle them
				// into item cells.
				return item(position) < 0 ? ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(item(position));
			}

			@Override
			public boolean areAllItemsEnabled() {
				return false;
			}

			@Override
			public boolean isEnabled(int position) {
				return item(position) >= 0 && adapter.isEnabled(item(position));
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
				// Registered on the wrapped adapter, so its notifyDataSetChanged refreshes the
				// grid.
				adapter.registerDataSetObserver(observer);
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
				adapter.unregisterDataSetObserver(observer);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (item(position) >= 0) {
					return adapter.getView(item(position), convertView, parent);
				}
				// In the example, positions 1, 2, 10 and 11 are fillers; 10 and 11 would be items
				// 7 and 8, past the 7 items.
				if (position % cols() != 0) {
					return new View(getContext()) {
						// As tall as the cell before it, so the next row starts below the tallest.
						@Override
						protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
							View before = HeaderGridView.this.getChildAt(HeaderGridView.this.indexOfChild(this) - 1);
							setMeasuredDimension(0, before == null ? 0 : before.getMeasuredHeight());
						}
					};
				}
				int row = position / cols() - headers.size();
				// Position 12 gives row 12/3 - 1 = 3, and 3 - itemRows 3 = 0 picks footers.get(0);
				// position 0 gives row -1, so headers.get(0).
				return row < 0 ? headers.get(position / cols()) : footers.get(row - itemRows());
			}
		});
	}
}
