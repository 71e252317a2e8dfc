// Stand-in for the bignerdranch expandable RecyclerView library (ParentListItem), which no registry
// here serves: only the members the app implements.
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

/** A row of an expandable list that owns child rows. */
public interface ParentListItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
