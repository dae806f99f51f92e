package com.pribelio.kruso;

import android.graphics.Color;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.editvid.ItemB;
import com.pribelio.kruso.editvid.stickers.StickerB;
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyCacheB;
import com.pribelio.kruso.lib.utils.JsonStringArrays;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * The assets the editor offers: the GIFs picked from Giphy and Tenor earlier, the text colours
 * (res/values/arrays.xml) and the fonts unzipped from assets.zip into the files folder's fonts/.
 */
public class LoadAssets implements AssetLoader {

    public ArrayList<StickerB> getGiphyStickers() {
        return stickers(KrusoApp.getInstance().getGiphyContextClient().getAllGiphy());
    }

    public ArrayList<StickerB> getTenorStickers() {
        return stickers(KrusoApp.getInstance().getGiphyContextClient().getAllTenor());
    }

    private static ArrayList<StickerB> stickers(List<GiphyCacheB> gifs) {
        ArrayList<StickerB> stickers = new ArrayList<>();
        if (gifs != null) {
            for (GiphyCacheB gif : gifs) {
                stickers.add(new StickerB(gif.getPath(), gif.getFilename()));
            }
        }
        return stickers;
    }

    /** The icon a ratio option shows while selected; -1: none, the option's own icon is tinted. */
    public Integer getSelectedIcon(int ratioId) {
        return -1;
    }

    @Override
    public ArrayList<ItemB> getSolidColors() {
        ArrayList<ItemB> colors = new ArrayList<>();
        for (String color : KrusoApp.getInstance().getResources().getStringArray(R.array.text_solid_colors)) {
            colors.add(new ItemB(color, new int[]{Color.parseColor(color), Color.parseColor(color)}));
        }
        return colors;
    }

    /** Each entry of text_gradient_colors is "#start,#end"; the item's value is their JSON array. */
    @Override
    public ArrayList<ItemB> getGradientColors() {
        ArrayList<ItemB> gradients = new ArrayList<>();
        for (String pair : KrusoApp.getInstance().getResources().getStringArray(R.array.text_gradient_colors)) {
            String[] colors = pair.split(",");
            gradients.add(new ItemB(JsonStringArrays.toJsonString(colors), new int[]{Color.parseColor(colors[0]), Color.parseColor(colors[1])}));
        }
        return gradients;
    }

    @Override
    public Observable<ItemB> getFonts() {
        File[] files = new File(KrusoApp.getInstance().getFilesDir(), "fonts").listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        List<File> fonts = Arrays.asList(files);
        return Observable.fromIterable(fonts).map(font -> new ItemB(font.getPath(), new int[0]));
    }
}
