/*
 * Drives one horizontal picker list for styling added text: fonts, plain text colors or gradient
 * backgrounds, chosen once by the viewType given to the constructor and shared by every row. The
 * current choice is kept as a string in selected and matched against each item's font path or
 * color while binding; a matching row is highlighted, its position is stored in selectedPosition
 * and reported through IFontOps. Clicks update selected, refresh the affected rows and pass the
 * picked item to IFontOps. setFontOps must be called before a row matches the selection or is
 * clicked, because iFontOps is dereferenced without a null check.
 */
package com.pribelio.kruso.editvidops.edittext.addtext;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.AddtextFontitemBinding;
import com.pribelio.kruso.databinding.FontcolorItemBinding;
import com.pribelio.kruso.editvid.ItemB;
import com.pribelio.kruso.lib.utils.DrawableUtils;

import java.util.ArrayList;

public final class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference for the adapter's whole life; setItems and addItem change it in place
     * instead of replacing it.
     */
    private final ArrayList<ItemB> itemBArrayList;
    private final int viewType;
    /**
     * Starts at 0. It is set on bind and on click, and is read to redraw the previously selected
     * row before a new pick.
     */
    private int selectedPosition;
    private IFontOps iFontOps;
    /**
     * Holds a font path or a color string, or "" for no choice; rows are compared to it with
     * TextUtils.equals.
     */
    private String selected;

    public static final class FontVH extends RecyclerView.ViewHolder {
        private AddtextFontitemBinding fontitemBinding;

        public final AddtextFontitemBinding getFontitemBinding() {
            return fontitemBinding;
        }

        public FontVH(View itemView) {
            super(itemView);
            AddtextFontitemBinding binding = (AddtextFontitemBinding) DataBindingUtil.bind(itemView);
            this.fontitemBinding = binding;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is Gravity.CENTER, so
            // each font row fills the width and is centred.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.gravity = 17;
            LinearLayout fontsLayout = this.fontitemBinding.rootLayout;
            fontsLayout.setLayoutParams(params);
        }
    }

    /**
     * Row holder for gradient lists; it inflates the same layout as TxtColorVH, but the two types
     * keep the bind branches apart.
     */
    public final class BackgroundColorVH extends RecyclerView.ViewHolder {
        private final FontcolorItemBinding binding;

        public final FontcolorItemBinding getBinding() {
            return this.binding;
        }

        public BackgroundColorVH(View itemView) {
            super(itemView);
            FontcolorItemBinding colorBinding = (FontcolorItemBinding) DataBindingUtil.bind(itemView);
            this.binding = colorBinding;
        }
    }

    public static final class TxtColorVH extends RecyclerView.ViewHolder {
        private final FontcolorItemBinding fontcolorItemBinding;

        public final FontcolorItemBinding getFontcolorItemBinding() {
            return this.fontcolorItemBinding;
        }

        public TxtColorVH(View itemView) {
            super(itemView);
            FontcolorItemBinding binding = (FontcolorItemBinding) DataBindingUtil.bind(itemView);
            this.fontcolorItemBinding = binding;
        }
    }

    /**
     * Callbacks to the host: the position to scroll or highlight, and the font, color or gradient
     * that was picked.
     */
    public interface IFontOps {
        void updateToSelectedPosition(int position);

        void setTextFont(ItemB itemB);

        void setTextColor(String color);

        void setGradient(ItemB itemB);
    }

    public static int TXT_FONT = 1;
    public static int TXT_COLOR = 2;
    public static int TXT_GRADIENT_COLOR = 3;

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion;
    private static final String TAG;

    /**
     * The list is stored, not copied, so the caller's list and this adapter share later changes.
     */
    public FontAdapter(Context context, ArrayList<ItemB> itemBArrayList, int viewType) {
        super();
        this.context = context;
        this.itemBArrayList = itemBArrayList;
        this.viewType = viewType;
        this.selected = "";
    }

    public FontAdapter(Context context, int viewType) {
        this(context, new ArrayList<ItemB>(), viewType);
    }

    /**
     * Sends no change notification, so the caller must notify the adapter afterwards for rows to
     * redraw.
     */
    public final void setItems(ArrayList<ItemB> items) {
        itemBArrayList.clear();
        itemBArrayList.addAll(items);
    }

    public final void addItem(ItemB itemB) {
        itemBArrayList.add(itemB);
    }

    /**
     * The first font of the list; throws IndexOutOfBoundsException while the list is empty.
     */
    public final String getDefaultFontPath() {
        return itemBArrayList.get(0).getFontPath();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelected(String selected) {
        this.selected = selected;
    }

    public final String getSelected() {
        return this.selected;
    }

    /**
     * TXT_FONT and TXT_GRADIENT_COLOR get their own holders; every other value, TXT_COLOR
     * included, falls through to TxtColorVH.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        LayoutInflater inflater;
        if (viewType == TXT_FONT) {
            inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.addtext_fontitem, parent, false);
            viewHolder = new FontVH(view);
        } else if (viewType == TXT_GRADIENT_COLOR) {
            inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.fontcolor_item, parent, false);
            viewHolder = new BackgroundColorVH(view);
        } else {
            inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.fontcolor_item, parent, false);
            viewHolder = new TxtColorVH(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holdr, int position) {
        // The item is looked up by the holder's adapter position, while selectedPosition below is
        // set from the position argument.
        final ItemB itemB = this.itemBArrayList.get(holdr.getAdapterPosition());
        if (holdr instanceof FontVH) {
            FontVH fontHolder = (FontVH) holdr;
            // A font row with a null path keeps whatever typeface the recycled view last had.
            if (itemB.getFontPath() != null) {
                AppCompatTextView fontText = fontHolder.getFontitemBinding().fontText;
                Typeface typeface = Typeface.createFromFile(itemB.getFontPath());
                fontText.setTypeface(typeface);
            }

            if (TextUtils.equals(this.selected, itemB.getFontPath())) {
                this.selectedPosition = position;
                AppCompatTextView fontText = fontHolder.getFontitemBinding().fontText;
                fontText.setTextSize(20.0F);
                fontHolder.getFontitemBinding().fontText.setTextColor(ContextCompat.getColor(this.context, R.color.colorAccent));
                this.iFontOps.updateToSelectedPosition(((FontVH) holdr).getAdapterPosition());
            } else {
                AppCompatTextView fontText = fontHolder.getFontitemBinding().fontText;
                fontText.setTextSize(16.0F);
                // -16777216 is 0xFF000000, opaque black, for rows that are not selected.
                fontHolder.getFontitemBinding().fontText.setTextColor(-16777216);
            }

            fontHolder.getFontitemBinding().fontTextRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Redraws the old row before selectedPosition is overwritten;
                    // notifyDataSetChanged then redraws every row anyway.
                    notifyItemChanged(FontAdapter.this.selectedPosition);
                    FontAdapter.this.setSelected(String.valueOf(itemB.getFontPath()));
                    FontAdapter.this.selectedPosition = ((FontVH) holdr).getAdapterPosition();
                    FontAdapter.this.iFontOps.setTextFont(itemB);
                    FontAdapter.this.notifyDataSetChanged();
                }
            });
            // Each bind of the selected font row calls setTextFont again, so the font is reapplied
            // as well as set on click.
            if (TextUtils.equals(this.selected, itemB.getFontPath())) {
                Crashlytics.log("Font:" + itemB.getFontPath());
                this.iFontOps.setTextFont(itemB);
            }
        } else {
            if (holdr instanceof TxtColorVH) {
                TxtColorVH colorHolder = (TxtColorVH) holdr;
                // Color.parseColor throws for a string it cannot parse, so each color item needs a
                // valid color string.
                GradientDrawable drawable = DrawableUtils.createColorDrawable(Color.parseColor(itemB.getColor()));
                // Draws a 1-pixel dashed outline, dash 0.8 and gap 0.5, so light swatches stay
                // visible.
                drawable.setStroke(1, ContextCompat.getColor(this.context, R.color.slider), 0.8F, 0.5F);
                if (TextUtils.equals(this.selected, itemB.getColor())) {
                    this.selectedPosition = position;
                    ImageView tick = colorHolder.getFontcolorItemBinding().imvTick;
                    tick.setVisibility(View.VISIBLE);
                    TextView fontColor = colorHolder.getFontcolorItemBinding().tvFontcolor;
                    fontColor.setBackground(drawable);
                    this.iFontOps.updateToSelectedPosition(((TxtColorVH) holdr).getAdapterPosition());
                } else {
                    ImageView tick = colorHolder.getFontcolorItemBinding().imvTick;
                    tick.setVisibility(View.GONE);
                    TextView fontColor = colorHolder.getFontcolorItemBinding().tvFontcolor;
                    fontColor.setBackground(drawable);
                }

                View fontColorLayout = colorHolder.getFontcolorItemBinding().mrlFontcolor;
                fontColorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Only two rows are refreshed: the old selection, then the newly selected
                        // one once selectedPosition has been updated.
                        notifyItemChanged(FontAdapter.this.selectedPosition);
                        FontAdapter.this.setSelected(String.valueOf(itemB.getColor()));
                        FontAdapter.this.selectedPosition = ((TxtColorVH) holdr).getAdapterPosition();
                        FontAdapter.this.iFontOps.setTextColor(String.valueOf(itemB.getColor()));
                        notifyItemChanged(FontAdapter.this.selectedPosition);
                    }
                });
            } else if (holdr instanceof BackgroundColorVH) {
                BackgroundColorVH backgroundHolder = (BackgroundColorVH) holdr;
                Drawable drawable = DrawableUtils.createGradientDrawable(itemB.getGradient());
                // A gradient row counts as selected when selected equals either its color or its
                // font path; otherwise its tick is hidden.
                if (!TextUtils.equals(this.selected, itemB.getColor()) && !TextUtils.equals(this.selected, itemB.getFontPath())) {
                    ImageView tick = backgroundHolder.getBinding().imvTick;
                    tick.setVisibility(View.GONE);
                    TextView fontColor = backgroundHolder.getBinding().tvFontcolor;
                    fontColor.setBackground(drawable);
                } else {
                    this.selectedPosition = position;
                    ImageView tick = backgroundHolder.getBinding().imvTick;
                    tick.setVisibility(View.VISIBLE);
                    TextView fontColor = backgroundHolder.getBinding().tvFontcolor;
                    fontColor.setBackground(drawable);
                    this.iFontOps.updateToSelectedPosition(((BackgroundColorVH) holdr).getAdapterPosition());
                }

                View fontColorLayout = backgroundHolder.getBinding().mrlFontcolor;
                fontColorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        notifyItemChanged(FontAdapter.this.selectedPosition);
                        // The item's color string is the selection key for a gradient, while the
                        // full item goes to setGradient.
                        FontAdapter.this.setSelected(String.valueOf(itemB.getColor()));
                        FontAdapter.this.selectedPosition = ((BackgroundColorVH) holdr).getAdapterPosition();
                        FontAdapter.this.iFontOps.setGradient(itemB);
                        notifyItemChanged(FontAdapter.this.selectedPosition);
                    }
                });
            }
        }

    }

    private final Context context;

    /**
     * Clears the choice and redraws only the row at selectedPosition; selectedPosition itself
     * keeps its old value.
     */
    public final void unSelect() {
        this.setSelected("");
        notifyItemRangeChanged(this.selectedPosition, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the constructor's viewType: 2 gives TXT_COLOR, 3 gives TXT_GRADIENT_COLOR, and any
        // other value, such as 1 or 5, gives TXT_FONT.
        return this.viewType != 2 ? (this.viewType != 3 ? TXT_FONT : TXT_GRADIENT_COLOR) : TXT_COLOR;
    }

    @Override
    public int getItemCount() {
        return this.itemBArrayList.size();
    }

    /**
     * Must be set before binding can reach a selected row or a click, which both call into this
     * reference.
     */
    public final void setFontOps(IFontOps iFontOps) {
        this.iFontOps = iFontOps;
    }

    static {
        // Assigns the same values the TXT_ fields were declared with, so the view types stay 1, 2
        // and 3.
        Companion = new Companion();
        TAG = FontAdapter.class.getSimpleName();
        TXT_FONT = 1;
        TXT_COLOR = 2;
        TXT_GRADIENT_COLOR = 3;
    }
}
