/*
 * Read-only window over a contiguous range of a SourceList that reads through to the source by
 * offset.
 */
package app.collections;

import lists.AbstractIndexedList;

import sources.SourceList;

import java.util.List;

public final class ListWindow extends AbstractIndexedList implements ReadOnlyList {

	public final SourceList backingList;

	public final int offset;

	public final int size;

	public ListWindow(SourceList source, int fromIndex, int toIndex) {
		super(0);
		this.backingList = source;
		this.offset = fromIndex;
		android.support.v4.media.session.a_2.l(fromIndex, toIndex, source.getSize());
		// Worked example: the range 2..7 gives a size of 5.
		this.size = toIndex - fromIndex;
	}

	@Override
	public final int getSize() {
		return this.size;
	}

	@Override
	public final Object get(int i) {
		android.support.v4.media.session.a_2.j(i, this.size);
		// Index i in the window maps to index offset + i in the backing list.
		return this.backingList.get(this.offset + i);
	}

	@Override
	public final List subList(int fromIndex, int toIndex) {
		android.support.v4.media.session.a_2.l(fromIndex, toIndex, this.size);
		int start = this.offset;
		// Offsets add up, so a window of a window reads the original list directly; for example,
		// offset 2 with subList(1,3) gives offset 3 and size 2.
		return new ListWindow(this.backingList, fromIndex + start, start + toIndex);
	}
}
