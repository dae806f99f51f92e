/*
 * Copies the app's generated R resource ids into nested holder classes, so lib code can look
 * resources up through AppResources instead of the app's R class.
 */
package com.pribelio.kruso.lib;

import com.pribelio.kruso.R;

/** The resources that the lib views and helpers look up, by the names they use. */
public final class AppResources {

    public static final class ResourceString {
        public static final int no_internet = R.string.no_internet;
    }

    public static final class LayoutIds {
        public static final int item = R.layout.item;
        public static final int selection_tab = R.layout.selection_tab;
    }

    public static final class ResourceId {
        public static final int card = R.id.card;
        public static final int image = R.id.image;
        public static final int item_content_layout = R.id.item_content_layout;
        public static final int remove = R.id.remove;
        public static final int selection = R.id.selection;
        public static final int text = R.id.text;
    }

    public static final class StyleableIds {
        /**
         * This holds the same array object as R, not a copy, so changing its entries would also
         * change R's array; pass it to obtainStyledAttributes to read these attributes.
         */
        public static final int[] DragRemoveListView = R.styleable.DragRemoveListView;
        /**
         * An index into the TypedArray obtained with DragRemoveListView, not a resource id.
         */
        public static final int DragRemoveListView_listPaddingLeft = R.styleable.DragRemoveListView_listPaddingLeft;
        public static final int DragRemoveListView_listPaddingRight = R.styleable.DragRemoveListView_listPaddingRight;
        public static final int[] SelectionTab = R.styleable.SelectionTab;
        public static final int SelectionTab_icon = R.styleable.SelectionTab_icon;
        public static final int SelectionTab_text = R.styleable.SelectionTab_text;
        public static final int SelectionTab_textSize = R.styleable.SelectionTab_textSize;
        /**
         * Each styleable array goes with the index constants that follow it and share its name
         * prefix; an index is valid only for a TypedArray obtained from that array.
         */
        public static final int[] SelectionTabLayout = R.styleable.SelectionTabLayout;
        public static final int SelectionTabLayout_stl_activeColor = R.styleable.SelectionTabLayout_stl_activeColor;
        public static final int SelectionTabLayout_stl_inactiveColor = R.styleable.SelectionTabLayout_stl_inactiveColor;
    }
}
