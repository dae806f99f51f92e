/*
 * Horizontal drag-to-reorder list of cards built on DragListView, where each item has a remove
 * button and can show a selection mark. The remove listener, the item-click listener and the
 * selection flag are stored on the view and copied into the DragRemoveAdapter both when they are
 * set and when an adapter is attached, so they can be set before or after the adapter. After XML
 * inflation the view becomes a one-row horizontal grid, gets edge spacing from an item decoration,
 * and uses a drag item that copies the touched card and animates its elevation.
 */
package com.norvano.dragremovelistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pribelio.kruso.lib.AppResources;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

public class DragRemoveListView extends DragListView {
    RemoveClickedListener removeClickedListener;
    ItemClickedListener itemClickedListener;
    boolean selectionEnabled;

    /**
     * Only left and right are set; the decoration gives the left value to the first item and the
     * right value to the last.
     */
    Rect listPadding;

    public DragRemoveListView(Context context) {
        this(context, null);
    }

    public DragRemoveListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRemoveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each side is 50 pixels when its attribute is absent, including when attrs is null as in
        // the one-argument constructor.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.DragRemoveListView, 0, 0);
        int left=ta.getDimensionPixelOffset(AppResources.StyleableIds.DragRemoveListView_listPaddingLeft, 50);
        int right=ta.getDimensionPixelOffset(AppResources.StyleableIds.DragRemoveListView_listPaddingRight, 50);

        listPadding=new Rect(left,0,right ,0);
    }

    /**
     * The listener is also kept in a field because setAdapter copies it into any adapter attached
     * later.
     */
    public void setRemoveClickedListener(RemoveClickedListener listener) {
        removeClickedListener = listener;
        if(getAdapter()!=null){
            ((DragRemoveAdapter)getAdapter()).setRemoveClickedListener(removeClickedListener);
        }
    }

    public void setItemClickedListener(ItemClickedListener listener) {
        itemClickedListener = listener;
        if(getAdapter()!=null){
            ((DragRemoveAdapter)getAdapter()).setItemClickedListener(itemClickedListener);
        }
    }

    /**
     * Unlike the listener setters, this also calls refresh on the adapter, so items already on
     * screen are rebound with the new mode.
     */
    public void setSelectionEnabled(boolean enabled){
        selectionEnabled=enabled;
        if(getAdapter()!=null){
            DragRemoveAdapter adapter=(DragRemoveAdapter)getAdapter();
            adapter.setSelectionEnabled(selectionEnabled);
            adapter.refresh();
        }
    }

    /**
     * Runs after XML inflation, after the constructor has filled listPadding, which the decoration
     * below reads.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Span count 1 with horizontal orientation gives a single row that scrolls sideways.
        setLayoutManager(new GridLayoutManager(getContext(), 1, LinearLayoutManager.HORIZONTAL, false));

        getRecyclerView().addItemDecoration(new ItemSpacingDecoration(listPadding));
        // Children are drawn inside the RecyclerView's own padding area instead of being clipped
        // at its edge.
        getRecyclerView().setClipToPadding(false);
        setCanDragHorizontally(true);
        // The drag view is inflated from this layout, and the CustomDragItem callbacks look up the
        // same child ids in both this view and the touched item.
        setCustomDragItem(new CustomDragItem(getContext(), AppResources.LayoutIds.item));
    }

    /**
     * This is an overload that takes the package adapter type. It copies the stored listeners and
     * selection flag before handing the adapter to DragListView.
     */
    public void setAdapter(DragRemoveAdapter adapter) {
        adapter.setRemoveClickedListener(removeClickedListener);
        adapter.setItemClickedListener(itemClickedListener);
        adapter.setSelectionEnabled(selectionEnabled);
        setAdapter(adapter, false);
    }

    /**
     * This is the floating copy shown during a drag. Bind copies the touched item's content,
     * measure matches its content size, and the two animations raise and lower the card's
     * elevation.
     */
    private static class CustomDragItem extends DragItem {
        /**
         * This is the elevation reached during a drag. It is also set as the drag card's maximum
         * elevation, so that the raised shadow has room.
         */
        final int maxElevation=10;

        CustomDragItem(Context context, int direction) {
            super(context, direction);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Text, image drawable and selection visibility are copied from the touched item. The
            // drag copy's remove icon is set INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            CharSequence text = ((TextView) clickedView.findViewById(AppResources.ResourceId.text)).getText();
            ((TextView) dragView.findViewById(AppResources.ResourceId.text)).setText(text);
            ((ImageView) dragView.findViewById(AppResources.ResourceId.remove)).setVisibility(View.INVISIBLE);

            Drawable imgDrawable=(((ImageView) clickedView.findViewById(AppResources.ResourceId.image)).getDrawable());
            ((ImageView) dragView.findViewById(AppResources.ResourceId.image)).setImageDrawable(imgDrawable);

            CardView dragCardView=(CardView)dragView.findViewById(AppResources.ResourceId.card);
            CardView clickedCardView=(CardView)clickedView.findViewById(AppResources.ResourceId.card);

            View dragSelectionIcon=dragView.findViewById(AppResources.ResourceId.selection);
            View clickedSelectionIcon=clickedView.findViewById(AppResources.ResourceId.selection);

            // With layout transitions off, the copied content and size apply at once instead of
            // animating.
            dragCardView.setLayoutTransition(null);

            //selected status of drag item
            dragSelectionIcon.setVisibility(clickedSelectionIcon.getVisibility());

            dragCardView.setMaxCardElevation(maxElevation);
            // The drag card starts from the touched card's current elevation, which
            // onStartDragAnimation then raises to maxElevation.
            dragCardView.setCardElevation(clickedCardView.getCardElevation());
        }

        @Override
        public void onMeasureDragView(View clickedView, View dragView) {
            View clickedContentLayout=clickedView.findViewById(AppResources.ResourceId.item_content_layout);
            View dragContentLayout=dragView.findViewById(AppResources.ResourceId.item_content_layout);

            CardView clickedCardView=(CardView)clickedView.findViewById(AppResources.ResourceId.card);
            CardView dragCardView=(CardView)dragView.findViewById(AppResources.ResourceId.card);

            // size the drag content like the clicked content, adjusted by the padding difference of the two cards
            int horDiff=dragCardView.getPaddingLeft()-clickedCardView.getPaddingLeft()+
                    dragCardView.getPaddingRight()-clickedCardView.getPaddingRight();

            int estraw=dragCardView.getPaddingTop()-clickedCardView.getPaddingTop();
            int vertDiff=estraw+//the difference btw clicked and drag (parent Card)
                    dragCardView.getPaddingBottom()-clickedCardView.getPaddingBottom();

            // Example: clicked content measured at 200 x 120, with drag card paddings 4 larger on
            // every side, gives horDiff 8 and vertDiff 8, so the drag content is 208 x 128.
            int neededWidth=clickedContentLayout.getMeasuredWidth()+horDiff;
            int neededHeight=clickedContentLayout.getMeasuredHeight()+vertDiff;

            // LinearLayout params assume the content layout's parent is a LinearLayout; CENTER
            // keeps the content centred inside the card.
            LinearLayout.LayoutParams dragItemContentLayoutParams =
                    new LinearLayout.LayoutParams(  neededWidth, neededHeight);
            dragItemContentLayoutParams.gravity=Gravity.CENTER;

            dragContentLayout.setLayoutParams(dragItemContentLayoutParams); //to trigger the view resize
            // Measuring with EXACTLY specs sizes the content now, without waiting for the next
            // layout pass.
            dragContentLayout.measure(View.MeasureSpec.makeMeasureSpec(neededWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(neededHeight, View.MeasureSpec.EXACTLY));
        }

        @Override
        public void onStartDragAnimation(View view) {
            CardView card = ((CardView) view.findViewById(AppResources.ResourceId.card));
            // ObjectAnimator drives the elevation through CardView's setCardElevation, moving from
            // the current value up to maxElevation over 250 ms with deceleration.
            ObjectAnimator anim = ObjectAnimator.ofFloat(card, "CardElevation", card.getCardElevation(), maxElevation);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(250).start();
        }

        @Override
        public void onEndDragAnimation(View view) {
            CardView card = ((CardView) view.findViewById(AppResources.ResourceId.card));
            // The card settles to a fixed elevation of 6, not to the value copied at bind time.
            ObjectAnimator anim = ObjectAnimator.ofFloat(card, "CardElevation", card.getCardElevation(), 6);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(250).start();
        }
    }

    /**
     * It reads only the Rect it is given, which is the same listPadding instance the view holds.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private Rect padding;

        public ItemSpacingDecoration(Rect padding){
            this.padding=padding;
        }

        /**
         * With 3 items and padding 50/50, position 0 gets left 50, position 2 gets right 50 and
         * position 1 gets none. A single item matches the first branch, so it gets only left
         * padding.
         */
        @Override

        public void getItemOffsets(Rect outRect, View itemView,
                                    RecyclerView parent, RecyclerView.State state) {
            // only the first item gets the left padding and only the last item the right padding
            if( parent.getChildAdapterPosition(itemView)==0) {
                outRect.left = padding.left;
                outRect.right=0;
            }
            else if( parent.getChildAdapterPosition(itemView)==state.getItemCount()-1) {
                outRect.left = 0;
                outRect.right=padding.right;
            } else{
                outRect.left =0;
                outRect.right =0;
            }
        }
    }
}
