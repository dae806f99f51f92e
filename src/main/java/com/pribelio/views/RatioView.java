/*
 * A horizontal strip of selectable items with an OK and Cancel bar, reporting each choice to an
 * optional listener. After construction, setUp must be called: it stores the assets and the
 * starting selection, shows the bar, wires OK and Cancel to the listener, and attaches a
 * horizontal list whose adapter binds each ItemB. The selected item id lives on the outer view and
 * is shared with every row: a row is highlighted when its item id matches it, and a tap rewrites
 * it, tells the listener, then rebinds all rows. A null listener makes every callback a no-op.
 */
package com.pribelio.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelio.kruso.LoadAssets;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.HsvItemsBinding;
import com.pribelio.kruso.databinding.RatioViewBinding;
import com.pribelio.kruso.databinding.RlOkCancelBinding;
import com.pribelio.kruso.editvid.ItemB;

import java.util.ArrayList;

public final class RatioView extends LinearLayout {
    private RatioViewBinding binding;
    private IRatioView ratioViewInterface;

    public final IRatioView getRatioViewInterface() {
        return this.ratioViewInterface;
    }

    public final void setRatioViewInterface(IRatioView iRatioView) {
        this.ratioViewInterface = iRatioView;
    }

    /**
     * Holds an item id, not a list position, because rows compare it with ItemB.getId(); for
     * example, ids 10, 20 and 30 with selected 20 highlight only the second row.
     */
    private int selected;

    public final int getSelected() {
        return this.selected;
    }

    public final void setSelected(int i) {
        this.selected = i;
    }

    private LoadAssets loadAssets;

    public final LoadAssets getLoadAssets() {
        return this.loadAssets;
    }

    public final void setLoadAssets(LoadAssets loadAssets2) {
        this.loadAssets = loadAssets2;
    }

    /**
     * Reads the selection and assets from the enclosing RatioView, so an adapter can only be
     * created through a RatioView instance.
     */
    public final class RatioRecyclerView extends RecyclerView.Adapter<RatioRecyclerView.ItemVH> {
        private final Context context;
        private final ArrayList<ItemB> itemList;

        public final class ItemVH extends RecyclerView.ViewHolder {
            private final HsvItemsBinding binding;

            public ItemVH(HsvItemsBinding hsvItemsBinding) {
                super(hsvItemsBinding.getRoot());
                this.binding = hsvItemsBinding;
            }

            public final void bindItem(ItemB itemB) {
                LinearLayout linearLayout = this.binding.llEditOptions;
                // The item id is stored as the view id so the click handler can read it back from
                // the clicked view without keeping the item.
                linearLayout.setId(itemB.getId());
                TextView textView = this.binding.tvTxt;
                textView.setText(itemB.getText());
                if (TextUtils.isEmpty(itemB.getText())) {
                    textView = this.binding.tvTxt;
                    // A row without text shows only its icon.
                    textView.setVisibility(View.GONE);
                } else {
                    // A recycled holder may have hidden the text for an earlier item.
                    textView.setVisibility(View.VISIBLE);
                }
                // Setting the icon and clearing the tint on every bind undoes any highlight a
                // recycled holder kept from its previous item.
                this.binding.imvIcon.setImageResource(itemB.getIcon());
                this.binding.imvIcon.clearColorFilter();
                // Only the row whose id equals the current selection gets a highlight; the other
                // rows keep the plain icon set above.
                if (RatioView.this.getSelected() == itemB.getId()) {
                    LoadAssets assets = RatioView.this.getLoadAssets();
                    // Without assets the lookup is skipped and the value stays null, which falls
                    // through to the tint branch.
                    Integer selectedIcon = assets != null ? assets.getSelectedIcon(RatioView.this.getSelected()) : null;
                    // -1 means there is no selected icon, so the default one is tinted instead
                    if (selectedIcon != null && selectedIcon.intValue() != -1) {
                        ImageView imageView = this.binding.imvIcon;
                        imageView.setImageResource(selectedIcon.intValue());
                    } else {
                        // With no alternate icon, the accent colour tint is what marks the
                        // selection.
                        this.binding.imvIcon.setColorFilter(ContextCompat.getColor(RatioRecyclerView.this.context, R.color.colorAccent));
                    }
                }
                this.binding.llEditOptions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null view gives selection 0, which then matches any item whose id is
                        // 0.
                        RatioView.this.setSelected(view != null ? view.getId() : 0);
                        IRatioView ratioViewInterface = RatioView.this.getRatioViewInterface();
                        if (ratioViewInterface != null) {
                            // The listener receives the new item id, after the field has already
                            // been updated.
                            ratioViewInterface.ratioSelected(RatioView.this.getSelected());
                        }
                        // Rebinding every row is needed because the previously selected row must
                        // drop its highlight, and only a full rebind reaches it.
                        RatioRecyclerView.this.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public ItemVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so layout params come from the RecyclerView when the row
            // is attached.
            HsvItemsBinding inflate = HsvItemsBinding.inflate(LayoutInflater.from(this.context));
            return new ItemVH(inflate);
        }

        @Override
        public void onBindViewHolder(ItemVH itemVH, int i) {
            if (itemVH != null) {
                // The list is indexed directly, so the position must be below getItemCount.
                itemVH.bindItem((ItemB) this.itemList.get(i));
            }
        }

        @Override
        public int getItemCount() {
            return this.itemList.size();
        }

        /**
         * The list is held by reference; changes made to it later appear only after the adapter is
         * notified.
         */
        public RatioRecyclerView(Context context, ArrayList<ItemB> arrayList) {
            super();
            this.context = context;
            this.itemList = arrayList;
        }
    }

    public interface IRatioView {
        void ok();

        void cancel();

        void ratioSelected(int i);
    }

    /**
     * The int is the id of the item to start selected, not its index; the assets may be null,
     * which leaves selected rows tinted rather than swapped.
     */
    public final void setUp(ArrayList<ItemB> arrayList, LoadAssets loadAssets, int i) {
        this.loadAssets = loadAssets;
        this.selected = i;
        RlOkCancelBinding rlOkCancelBinding = this.binding.rlOkCancel;
        // Each binding step checks for null, so a layout without the bar or its buttons still sets
        // up the list.
        if (rlOkCancelBinding != null) {
            LinearLayout linearLayout = rlOkCancelBinding.rootLayout;
            if (linearLayout != null) {
                // The OK and Cancel bar is shown whenever this view is set up.
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
        rlOkCancelBinding = this.binding.rlOkCancel;
        if (rlOkCancelBinding != null) {
            AppCompatTextView appCompatTextView = rlOkCancelBinding.btnOk;
            if (appCompatTextView != null) {
                appCompatTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IRatioView ratioViewInterface = RatioView.this.getRatioViewInterface();
                        if (ratioViewInterface != null) {
                            ratioViewInterface.ok();
                        }
                    }
                });
            }
        }
        rlOkCancelBinding = this.binding.rlOkCancel;
        if (rlOkCancelBinding != null) {
            AppCompatTextView appCompatTextView2 = rlOkCancelBinding.btnCancel;
            if (appCompatTextView2 != null) {
                appCompatTextView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IRatioView ratioViewInterface = RatioView.this.getRatioViewInterface();
                        if (ratioViewInterface != null) {
                            ratioViewInterface.cancel();
                        }
                    }
                });
            }
        }
        Context context = getContext();
        // Orientation 0 is horizontal and false keeps normal order, so items run left to right.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context, 0, false);
        RecyclerView recyclerView = this.binding.rvRatio;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView = this.binding.rvRatio;
        Context context2 = getContext();
        recyclerView.setAdapter(new RatioRecyclerView(context2, arrayList));
    }

    public RatioView(Context context) {
        super(context, null);
        // Passing true attaches the inflated layout to this view, which is why the binding must
        // exist before setUp can use it.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ratioview, (ViewGroup) this, true);
        this.binding = (RatioViewBinding) inflate;
    }
}
