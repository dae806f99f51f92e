package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

/**
 * Maps the app's layouts to their binding classes for the data-binding library's DataBindingUtil
 * (the Android build normally generates this class). A layout's root carries the tag
 * "layout/NAME_0"; its binding class is loaded by name and made by its static
 * bind(View, DataBindingComponent).
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 21;

    private static final String APP = "com.pribelio.kruso";

    /** Layout name, then its binding class in APP.databinding (or, with a package, in APP). */
    private static final String[] BINDINGS = {
        "activity_addtext", "ActivityAddtextBinding",
        "activity_camera2", "ActivityCamera2Binding",
        "activity_compress", "CompressActivityBinding",
        "activity_convert", "ConvertActivityBinding",
        "activity_giphy", "lib.databinding.ActivityGiphyBinding",
        "activity_image_picker", "ImagePickerBinding",
        "activity_main", "ActivityMainBinding",
        "activity_menu", "MenuActivityBinding",
        "activity_promo", "PromoActivityBinding",
        "activity_save_video", "ActivitySaveVideoBinding",
        "activity_saveprogress", "ActivitySaveprogressBinding",
        "activity_shop_details", "ShopDetailsBinding",
        "activity_splash", "ActivitySplashBinding",
        "activity_template_details", "TemplateDetailsBinding",
        "activity_template_home", "TemplateHomeBinding",
        "activity_vid_audioeffects", "ActivityVidAudioeffectsBinding",
        "activity_vid_edit", "ActivityVidEditBinding",
        "activity_vid_save_draft", "ActivityVidSaveDraftBinding",
        "activity_video_capture", "ActivityVideoCaptureBinding",
        "activity_video_capture_done", "ActivityVideoCaptureDoneBinding",
        "activity_video_picker", "ActivityVideoPickerBinding",
        "addtext_fontitem", "AddtextFontitemBinding",
        "adjuststickertime", "AdjuststickertimeBinding",
        "audio_items", "AudioItemsBinding",
        "bgcolor_item", "BgColorItemBinding",
        "camera1", "Camera1Binding",
        "camera2", "Camera2Binding",
        "create_your_video", "CreateYourVideoBinding",
        "dialog_exitads", "DialogExitAdsBinding",
        "dialog_playaudio", "DialogPlayAudioBinding",
        "dialog_remove_watermark", "DialogRemoveWatermarkBinding",
        "dialog_videoquality", "DialogVideoqualityBinding",
        "fb_naitve_itemlayout", "FbNativeItemLayoutBinding",
        "fb_native_adlayout", "FbNativeAdlayoutBinding",
        "fontcolor_item", "FontcolorItemBinding",
        "fragment_audiolist", "FragmentAudiolistBinding",
        "fragment_my_draft", "FragmentMyDraftBinding",
        "fragment_my_video", "FragmentMyVideoBinding",
        "giphy_item", "lib.databinding.GiphyItemBinding",
        "hsv_items", "HsvItemsBinding",
        "item_adjuststickers", "ItemAdjustStickersBinding",
        "item_adjuststickers_gif", "ItemAdjustStickersGifBinding",
        "item_adjuststickers_text", "ItemAdjustStickersTextBinding",
        "item_clipedit", "ItemClipEditBinding",
        "item_draft", "ItemDraftBinding",
        "item_saved_video", "ItemSavedVideoBinding",
        "item_searchsuggestion_text", "lib.databinding.ItemSearchsuggestionTextBinding",
        "item_social_video", "ItemSocialVideoBinding",
        "item_social_video_list", "ItemSocialVideoListBinding",
        "pattern_items", "PatternItemsBinding",
        "progress_slider", "ProgressSliderBinding",
        "ratioview", "RatioViewBinding",
        "recyclerview", "RecyclerviewBinding",
        "rl_ok_cancel", "RlOkCancelBinding",
        "save_toolbar", "SaveToolbarBinding",
        "selection_tab", "lib.databinding.SelectionTabBinding",
        "shopping_details_header", "ShoppingDetailsHeaderBinding",
        "sticker", "StickerBinding",
        "sticker_items", "StickerItemsBinding",
        "text_align_options", "TextAlignOptionsBinding",
        "topbar", "TopbarBinding",
        "vid_add_text_text_align", "AddTextAlignBinding",
        "vid_color_gradient", "ColorGradientBinding",
        "vid_compress", "CompressBinding",
        "vid_horizontalscroll", "HorizontalScrollBinding",
        "vid_ijkview", "IjkViewBinding",
        "vid_rangeslider", "RangeSliderBinding",
        "vid_singleslider", "SingleSliderBinding",
        "vid_verticalscroll", "VerticalScrollBinding",
    };

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String binding = bindingOf(view.getResources().getResourceEntryName(layoutId));
        if (binding == null) {
            return null;
        }
        try {
            return (ViewDataBinding) Class.forName(APP + (binding.contains(".") ? "." : ".databinding.") + binding)
                    .getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, view, bindingComponent);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(binding, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(binding + " is not in the build", e);
        }
    }

    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        String layout = tag.substring("layout/".length(), tag.length() - 2);
        if (bindingOf(layout) == null) {
            return 0;
        }
        try {
            return Class.forName(APP + ".R$layout").getField(layout).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    private static String bindingOf(String layout) {
        for (int i = 0; i < BINDINGS.length; i += 2) {
            if (BINDINGS[i].equals(layout)) {
                return BINDINGS[i + 1];
            }
        }
        return null;
    }
}
