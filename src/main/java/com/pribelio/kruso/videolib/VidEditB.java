package com.pribelio.kruso.videolib;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.videolib.beans.VideoListB;

import kotlin.Metadata;

import java.util.ArrayList;
import java.util.Iterator;

@Metadata(d1 = "\0X\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u0007\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u001a\n\u0002\u0010\u000b\n\u0002\b\u0016\n\u0002\u0018\u0002\n\u0002\b\u0017\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u000e\n\u0002\u0010\u0002\n\u0002\b\r\b\u0016\u0018\0 ~2\u00020\u0001:\u0004~\u007f\u0080\u0001B\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0002B\u000f\b\u0014\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0014\u0010s\u001a\u00020t2\f\u0010c\u001a\b\u0012\u0004\u0012\u00020e0dJ\u0006\u0010u\u001a\u00020\0J\b\u0010v\u001a\u00020\u0007H\u0016J\u0006\u0010w\u001a\u00020tJ\u0006\u0010x\u001a\u00020tJ\u0010\u0010y\u001a\u00020t2\b\u0010z\u001a\u0004\u0018\u00010]J\u0018\u0010{\u001a\u00020t2\u0006\u0010|\u001a\u00020\u00042\u0006\u0010}\u001a\u00020\u0007H\u0016R\u001a\u0010\u0006\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u001a\u0010\f\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001a\u0010\u0012\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u001a\u0010\u0018\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u000f\"\u0004\b\u001a\u0010\u0011R\u001a\u0010\u001b\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0015\"\u0004\b\u001d\u0010\u0017R\u001a\u0010\u001e\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\u000f\"\u0004\b \u0010\u0011R\u001a\u0010!\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010\u000f\"\u0004\b#\u0010\u0011R\u001a\u0010$\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010\u000f\"\u0004\b&\u0010\u0011R\u001a\u0010'\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b(\u0010\u0015\"\u0004\b)\u0010\u0017R\u001a\u0010*\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b+\u0010\t\"\u0004\b,\u0010\u000bR\u001a\u0010-\u001a\u00020.X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b-\u0010/\"\u0004\b0\u00101R\u001a\u00102\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b2\u0010\u0015\"\u0004\b3\u0010\u0017R\u001a\u00104\u001a\u00020.X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b4\u0010/\"\u0004\b5\u00101R\u001a\u00106\u001a\u00020.X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b6\u0010/\"\u0004\b7\u00101R\u001a\u00108\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b9\u0010\u0015\"\u0004\b:\u0010\u0017R\u001a\u0010;\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b<\u0010\u0015\"\u0004\b=\u0010\u0017R\u001a\u0010>\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b?\u0010\u0015\"\u0004\b@\u0010\u0017R\u001a\u0010A\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bB\u0010\t\"\u0004\bC\u0010\u000bR\u001c\u0010D\u001a\u0004\u0018\u00010EX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bF\u0010G\"\u0004\bH\u0010IR\u001a\u0010J\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bK\u0010\t\"\u0004\bL\u0010\u000bR\u001a\u0010M\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bN\u0010\t\"\u0004\bO\u0010\u000bR\u001a\u0010P\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bQ\u0010\u000f\"\u0004\bR\u0010\u0011R\u001a\u0010S\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bT\u0010\t\"\u0004\bU\u0010\u000bR\u001a\u0010V\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bW\u0010\u000f\"\u0004\bX\u0010\u0011R\u001a\u0010Y\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bZ\u0010\u000f\"\u0004\b[\u0010\u0011R(\u0010^\u001a\u0004\u0018\u00010]2\b\u0010\\\u001a\u0004\u0018\u00010]@BX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b_\u0010`\"\u0004\ba\u0010bR \u0010c\u001a\b\u0012\u0004\u0012\u00020e0dX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bf\u0010g\"\u0004\bh\u0010iR\u001a\u0010j\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bk\u0010\t\"\u0004\bl\u0010\u000bR\u001a\u0010m\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bn\u0010\u000f\"\u0004\bo\u0010\u0011R\u001a\u0010p\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bq\u0010\u000f\"\u0004\br\u0010\u0011\u00a8\u0006\u0081\u0001", d2 = {"Lcom/pribelio/kruso/videolib/VidEditB;", "Landroid/os/Parcelable;", "()V", "in", "Landroid/os/Parcel;", "(Landroid/os/Parcel;)V", "align", "", "getAlign", "()I", "setAlign", "(I)V", "audioEnd", "", "getAudioEnd", "()F", "setAudioEnd", "(F)V", "audioPath", "", "getAudioPath", "()Ljava/lang/String;", "setAudioPath", "(Ljava/lang/String;)V", "audioStart", "getAudioStart", "setAudioStart", "editFilter", "getEditFilter", "setEditFilter", "end", "getEnd", "setEnd", "focusX", "getFocusX", "setFocusX", "focusY", "getFocusY", "setFocusY", "gradient", "getGradient", "setGradient", "h", "getH", "setH", "isAudio", "", "()Z", "setAudio", "(Z)V", "isFast", "setFast", "isPotrait", "setPotrait", "isReverse", "setReverse", "ops", "getOps", "setOps", "padColor", "getPadColor", "setPadColor", "pattern", "getPattern", "setPattern", "ratio", "getRatio", "setRatio", "rectPadding", "Landroid/graphics/Rect;", "getRectPadding", "()Landroid/graphics/Rect;", "setRectPadding", "(Landroid/graphics/Rect;)V", "resolution", "getResolution", "setResolution", "rotation", "getRotation", "setRotation", "scale", "getScale", "setScale", "speed", "getSpeed", "setSpeed", "start", "getStart", "setStart", "totalDuration", "getTotalDuration", "setTotalDuration", "<set-?>", "Lcom/pribelio/kruso/videolib/beans/VideoListB;", "vidListB", "getVidListB", "()Lcom/pribelio/kruso/videolib/beans/VideoListB;", "setVidListB", "(Lcom/pribelio/kruso/videolib/beans/VideoListB;)V", "viewStickers", "Ljava/util/ArrayList;", "Lcom/pribelio/kruso/videolib/VidEditB$ImageStickerB;", "getViewStickers", "()Ljava/util/ArrayList;", "setViewStickers", "(Ljava/util/ArrayList;)V", "w", "getW", "setW", "x", "getX", "setX", "y", "getY", "setY", "addViewStickers", "", "clone", "describeContents", "reorderStickers", "resetStickerList", "setVidList", "vidList", "writeToParcel", "dest", "flags", "CREATOR", "ImageStickerB", "TextImageStickerB", "kruso_prodRelease"})
public class VidEditB implements Parcelable {
   public static final VidEditB.CREATOR CREATOR;
   private Rect rectPadding;
   private float audioEnd;
   private int quality;
   private String editFilter;
   private boolean audio;
   private float focusX;
   private float focusY;
   private int height;
   private int width = -1;
   // The editor offers no audio speed or playback rate: they stay at 0 and 1, which the renderer
   // reads as unchanged.
   private float audioSpeed;
   private float playbackRate = 1.0F;
   private int end;
   private float audioStart;
   private float start;
   private String audioPath;
   private String resolution;
   private String gradient;
   private String padColor;
   private ArrayList<com.pribelio.kruso.videolib.VidEditB.ImageStickerB> viewStickers;
   private int fitMode;
   private int ratio;
   private String pattern;
   private String ops;
   private int align;
   private float padding;
   private float duration;
   private boolean isPotrait;
   private int rotation;
   private VideoListB vidListB;
   private float scale;
   private float speed;
   private boolean isReverse;
   private float totalDuration;

   public final void setAlign(int align) {
      this.align = align;
   }

   public final int getAlign() {
      return this.align;
   }

   public final float getAudioEnd() {
      return this.audioEnd;
   }

   public final void setAudioEnd(float audioEnd) {
      this.audioEnd = audioEnd;
   }

   public final int getQuality() {
      return this.quality;
   }

   public final String getEditFilter() {
      return this.editFilter;
   }

   public final void setAudio(boolean audio) {
      this.audio = audio;
   }

   public final boolean isAudio() {
      return this.audio;
   }

   public final void setFocusX(float focusX) {
      this.focusX = focusX;
   }

   public final float getFocusX() {
      return this.focusX;
   }

   public final void setFocusY(float focusY) {
      this.focusY = focusY;
   }

   public final float getFocusY() {
      return this.focusY;
   }

   public final void setHeight(int height) {
      this.height = height;
   }

   public final int getHeight() {
      return this.height;
   }

   public final void setWidth(int width) {
      this.width = width;
   }

   public final int getWidth() {
      return this.width;
   }

   public final float getAudioSpeed() {
      return this.audioSpeed;
   }

   public final float getPlaybackRate() {
      return this.playbackRate;
   }

   public final void setEnd(int end) {
      this.end = end;
   }

   public final int getEnd() {
      return this.end;
   }

   public final void setAudioStart(float audioStart) {
      this.audioStart = audioStart;
   }

   public final float getAudioStart() {
      return this.audioStart;
   }

   public final void setStart(float start) {
      this.start = start;
   }

   public final float getStart() {
      return this.start;
   }

   public final void setPadding(float padding) {
      this.padding = padding;
   }

   public final float getPadding() {
      return this.padding;
   }

   public final void setDuration(float duration) {
      this.duration = duration;
   }

   public final float getDuration() {
      return this.duration;
   }

   public final void setAudioPath(String audioPath) {
      this.audioPath = audioPath;
   }

   public final String getAudioPath() {
      return this.audioPath;
   }

   public final void setResolution(String resolution) {
      this.resolution = resolution;
   }

   public final String getResolution() {
      return this.resolution;
   }

   public final void setGradient(String gradient) {
      this.gradient = gradient;
   }

   public final String getGradient() {
      return this.gradient;
   }

   public final void setRotation(int rotation) {
      this.rotation = rotation;
   }

   public final int getRotation() {
      return this.rotation;
   }

   public final VideoListB getVidListB() {
      return this.vidListB;
   }

   public final void setScale(float scale) {
      this.scale = scale;
   }

   public final float getScale() {
      return this.scale;
   }

   public final void setSpeed(float speed) {
      this.speed = speed;
   }

   public final float getSpeed() {
      return this.speed;
   }

   public final Rect getRectPadding() {
      return this.rectPadding;
   }

   public final void setPadColor(String padColor) {
      this.padColor = padColor;
   }

   public final String getPadColor() {
      return this.padColor;
   }

   public final ArrayList<com.pribelio.kruso.videolib.VidEditB.ImageStickerB> getViewStickers() {
      return this.viewStickers;
   }

   public final void setFitMode(int fitMode) {
      this.fitMode = fitMode;
   }

   public final int getFitMode() {
      return this.fitMode;
   }

   public final void setReverse(boolean isReverse) {
      this.isReverse = isReverse;
   }

   public final boolean isReverse() {
      return this.isReverse;
   }

   public final void setRatio(int ratio) {
      this.ratio = ratio;
   }

   public final int getRatio() {
      return this.ratio;
   }

   public final void setTotalDuration(float totalDuration) {
      this.totalDuration = totalDuration;
   }

   public final float getTotalDuration() {
      return this.totalDuration;
   }

   public final String getPattern() {
      return this.pattern;
   }

   public final void setPattern(String pattern) {
      this.pattern = pattern;
   }

   public final String getOps() {
      return this.ops;
   }

   public final void setOps(String ops) {
      this.ops = ops;
   }

   public final void setVidListB(VideoListB vidList) {
      this.vidListB = vidList;
   }

   public final void clearViewStickers() {
      this.viewStickers.clear();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.align);
      dest.writeFloat(this.audioEnd);
      dest.writeInt(this.quality);
      dest.writeString(this.editFilter);
      dest.writeByte((byte)(this.audio ? 1 : 0));
      dest.writeFloat(this.focusX);
      dest.writeFloat(this.focusY);
      dest.writeInt(this.height);
      dest.writeInt(this.width);
      dest.writeInt(this.end);
      dest.writeFloat(this.audioStart);
      dest.writeFloat(this.start);
      dest.writeFloat(this.padding);
      dest.writeFloat(this.duration);
      dest.writeByte((byte)(this.isPotrait ? 1 : 0));
      dest.writeString(this.audioPath);
      dest.writeString(this.resolution);
      dest.writeString(this.gradient);
      dest.writeInt(this.rotation);
      dest.writeParcelable((Parcelable)this.vidListB, 0);
      dest.writeTypedList(this.viewStickers);
      dest.writeFloat(this.scale);
      dest.writeFloat(this.speed);
      dest.writeString(this.padColor);
      dest.writeInt(this.fitMode);
      dest.writeByte((byte)(this.isReverse ? 1 : 0));
      dest.writeInt(this.ratio);
      dest.writeFloat(this.totalDuration);
      dest.writeString(this.pattern);
      dest.writeString(this.ops);
   }

   public final void addViewStickers(ArrayList<com.pribelio.kruso.videolib.VidEditB.ImageStickerB> viewStickers) {
      this.viewStickers.addAll(viewStickers);
   }

   // Moves text stickers to the end of the list, then moves watermark stickers after them.
   public final void reorderStickers() {
      ArrayList<VidEditB.ImageStickerB> tempList = new ArrayList<>();
      Iterator<VidEditB.ImageStickerB> vidSticker = this.viewStickers.iterator();

      while(vidSticker.hasNext()) {
         VidEditB.ImageStickerB sticker = vidSticker.next();
         if(sticker instanceof VidEditB.TextImageStickerB) {
            tempList.add(sticker);
         }
      }

      this.viewStickers.removeAll(tempList);
      this.viewStickers.addAll(tempList);
      tempList.clear();
      Iterator<VidEditB.ImageStickerB> stickerIterator = this.viewStickers.iterator();

      while(stickerIterator.hasNext()) {
         VidEditB.ImageStickerB sticker = stickerIterator.next();
         if(sticker.isWatermark()) {
            tempList.add(sticker);
         }
      }

      this.viewStickers.removeAll(tempList);
      this.viewStickers.addAll(tempList);
   }

   public final VidEditB clone() {
      VidEditB newTrackObj = new VidEditB();
      newTrackObj.align = this.align;
      newTrackObj.audioEnd = this.audioEnd;
      newTrackObj.quality = this.quality;
      newTrackObj.editFilter = this.editFilter;
      newTrackObj.audio = this.audio;
      newTrackObj.focusX = this.focusX;
      newTrackObj.focusY = this.focusY;
      newTrackObj.height = this.height;
      newTrackObj.width = this.width;
      newTrackObj.end = this.end;
      newTrackObj.audioStart = this.audioStart;
      newTrackObj.start = this.start;
      newTrackObj.padding = this.padding;
      newTrackObj.duration = this.duration;
      newTrackObj.isPotrait = this.isPotrait;
      newTrackObj.audioPath = this.audioPath;
      newTrackObj.resolution = this.resolution;
      newTrackObj.gradient = this.gradient;
      newTrackObj.rotation = this.rotation;
      newTrackObj.setVidListB(this.vidListB);
      newTrackObj.scale = this.scale;
      newTrackObj.speed = this.speed;
      newTrackObj.rectPadding = this.rectPadding;
      newTrackObj.padColor = this.padColor;
      newTrackObj.viewStickers = new ArrayList<>(this.viewStickers);
      newTrackObj.fitMode = this.fitMode;
      newTrackObj.isReverse = this.isReverse;
      newTrackObj.totalDuration = this.totalDuration;
      newTrackObj.ratio = this.ratio;
      newTrackObj.pattern = this.pattern;
      newTrackObj.ops = this.ops;
      return newTrackObj;
   }

   static {
      CREATOR = new VidEditB.CREATOR();
   }

   public VidEditB() {
      this.audioEnd = 1.0F;
      this.quality = 1;
      this.editFilter = "normal";
      this.audio = true;
      this.focusX = -1.0F;
      this.focusY = -1.0F;
      this.height = -1;
      this.end = -1;
      this.audioStart = -1.0F;
      this.start = -1.0F;
      this.audioPath = "";
      this.resolution = "";
      this.gradient = "";
      this.padColor = "#000000";
      this.viewStickers = new ArrayList<>();
      this.fitMode = VidEditOperation.Align.FIT.getValue();
      this.ratio = VidEditOperation.VidRatio._1_1.getValue();
      this.pattern = "";
      this.ops = "";
   }

   protected VidEditB(Parcel in) {
      this.audioEnd = 1.0F;
      this.quality = 1;
      this.editFilter = "normal";
      this.audio = true;
      this.focusX = -1.0F;
      this.focusY = -1.0F;
      this.height = -1;
      this.end = -1;
      this.audioStart = -1.0F;
      this.start = -1.0F;
      this.audioPath = "";
      this.resolution = "";
      this.gradient = "";
      this.padColor = "#000000";
      this.viewStickers = new ArrayList<>();
      this.fitMode = VidEditOperation.Align.FIT.getValue();
      this.ratio = VidEditOperation.VidRatio._1_1.getValue();
      this.pattern = "";
      this.ops = "";
      this.align = in.readInt();
      this.audioEnd = in.readFloat();
      this.quality = in.readInt();
      this.editFilter = in.readString();
      this.audio = in.readByte() != 0;
      this.focusX = in.readFloat();
      this.focusY = in.readFloat();
      this.height = in.readInt();
      this.width = in.readInt();
      this.end = in.readInt();
      this.audioStart = in.readFloat();
      this.start = in.readFloat();
      this.padding = in.readFloat();
      this.duration = in.readFloat();
      this.isPotrait = in.readByte() != 0;
      this.audioPath = in.readString();
      this.resolution = in.readString();
      this.gradient = in.readString();
      this.rotation = in.readInt();
      this.vidListB = (VideoListB)in.readParcelable(VideoListB.class.getClassLoader());
      this.viewStickers = in.createTypedArrayList(VidEditB.ImageStickerB.Companion.getCREATOR());
      this.scale = in.readFloat();
      this.speed = in.readFloat();
      this.padColor = in.readString();
      this.fitMode = in.readInt();
      this.isReverse = in.readByte() != 0;
      this.ratio = in.readInt();
      this.totalDuration = in.readFloat();
      this.pattern = in.readString();
      this.ops = in.readString();
   }

   @Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0016\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003", d2 = {"Lcom/pribelio/kruso/videolib/VidEditB$TextImageStickerB;", "Lcom/pribelio/kruso/videolib/VidEditB$ImageStickerB;", "()V", "kruso_prodRelease"})
   public static class TextImageStickerB extends VidEditB.ImageStickerB {
      public TextImageStickerB() {
      }

      protected TextImageStickerB(Parcel in) {
         super(in);
      }
   }

   @Metadata(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0007\n\u0002\b\b\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\f\n\u0002\u0010\u0002\n\u0002\b\u0006\b\u0016\u0018\0 62\u00020\u0001:\u00016B\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0002B\u000f\b\u0014\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\b\u0010/\u001a\u00020$H\u0016J\u000e\u00100\u001a\u0002012\u0006\u00102\u001a\u00020$J\u0018\u00103\u001a\u0002012\u0006\u00104\u001a\u00020\u00042\u0006\u00105\u001a\u00020$H\u0016R\u001a\u0010\u0006\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u001a\u0010\f\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\t\"\u0004\b\u000e\u0010\u000bR\u001c\u0010\u000f\u001a\u0004\u0018\u00010\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001a\u0010\u0015\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u001a\u0010\u001a\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001b\u0010\t\"\u0004\b\u001c\u0010\u000bR\u001c\u0010\u001d\u001a\u0004\u0018\u00010\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010 \"\u0004\b!\u0010\"R\u001a\u0010#\u001a\u00020$X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010&\"\u0004\b'\u0010(R\u001a\u0010)\u001a\u00020$X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b*\u0010&\"\u0004\b+\u0010(R\u001c\u0010,\u001a\u0004\u0018\u00010\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b-\u0010 \"\u0004\b.\u0010\"\u00a8\u00067", d2 = {"Lcom/pribelio/kruso/videolib/VidEditB$ImageStickerB;", "Landroid/os/Parcelable;", "()V", "in", "Landroid/os/Parcel;", "(Landroid/os/Parcel;)V", "durationEnd", "", "getDurationEnd", "()F", "setDurationEnd", "(F)V", "durationStart", "getDurationStart", "setDurationStart", "imageAbsolutePath", "", "getImageAbsolutePath", "()Ljava/lang/String;", "setImageAbsolutePath", "(Ljava/lang/String;)V", "isWatermark", "", "()Z", "setWatermark", "(Z)V", "rotation", "getRotation", "setRotation", "size", "Landroid/graphics/PointF;", "getSize", "()Landroid/graphics/PointF;", "setSize", "(Landroid/graphics/PointF;)V", "type", "", "getType", "()I", "setType", "(I)V", "videoIndx", "getVideoIndx", "setVideoIndx", "xy", "getXy", "setXy", "describeContents", "setVideoIndex", "", "videoIndex", "writeToParcel", "dest", "flags", "Companion", "kruso_prodRelease"})
   public static class ImageStickerB implements Parcelable {
      public static final VidEditB.ImageStickerB.ImageStickerCompanion Companion = new VidEditB.ImageStickerB.ImageStickerCompanion();
      private static final Creator<VidEditB.ImageStickerB> CREATOR;
      private int durationStart;
      private PointF size;
      private PointF xy;
      private float durationEnd;
      private float startTime;
      private String imageAbsolutePath;
      private boolean isWatermark;
      private float rotation;
      private int videoIndex;

      public static final Creator getCREATOR() {
         return CREATOR;
      }

      public final int getType() {
         return this.durationStart;
      }

      public final void setType(int type) {
         this.durationStart = type;
      }

      public final void setDurationStart(float durationStart) {
         this.startTime = durationStart;
      }

      public final float getDurationStart() {
         return this.startTime;
      }

      public final void setSize(PointF size) {
         this.size = size;
      }

      public final PointF getSize() {
         return this.size;
      }

      public final void setImageAbsolutePath(String imageAbsolutePath) {
         this.imageAbsolutePath = imageAbsolutePath;
      }

      public final String getImageAbsolutePath() {
         return this.imageAbsolutePath;
      }

      public final void setDurationEnd(float durationEnd) {
         this.durationEnd = durationEnd;
      }

      public final float getDurationEnd() {
         return this.durationEnd;
      }

      public final void setXy(PointF xy) {
         this.xy = xy;
      }

      public final PointF getXy() {
         return this.xy;
      }

      public final void setWatermark(boolean isWatermark) {
         this.isWatermark = isWatermark;
      }

      public final boolean isWatermark() {
         return this.isWatermark;
      }

      public final void setRotation(float rotation) {
         this.rotation = rotation;
      }

      public final float getRotation() {
         return this.rotation;
      }

      public ImageStickerB() {
      }

      protected ImageStickerB(Parcel in) {
         this.durationStart = in.readInt();
         this.size = (PointF)in.readParcelable(PointF.class.getClassLoader());
         this.xy = (PointF)in.readParcelable(PointF.class.getClassLoader());
         this.durationEnd = in.readFloat();
         this.startTime = in.readFloat();
         this.imageAbsolutePath = in.readString();
         boolean watermark;
         if(in.readByte() != 0) {
            watermark = true;
         } else {
            watermark = false;
         }

         this.isWatermark = watermark;
         this.rotation = in.readFloat();
         this.videoIndex = in.readInt();
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         // Read first by the CREATOR, so a text sticker comes back as one.
         dest.writeByte((byte)(this instanceof VidEditB.TextImageStickerB ? 1 : 0));
         dest.writeInt(this.durationStart);
         dest.writeParcelable((Parcelable)this.size, flags);
         dest.writeParcelable((Parcelable)this.xy, flags);
         dest.writeFloat(this.durationEnd);
         dest.writeFloat(this.startTime);
         dest.writeString(this.imageAbsolutePath);
         dest.writeByte((byte)(this.isWatermark ? 1 : 0));
         dest.writeFloat(this.rotation);
         dest.writeInt(this.videoIndex);
      }

      @Override
      public int describeContents() {
         return 0;
      }

      static {
         CREATOR = (Creator)(new Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
               return this.parseParcel(parcel);
            }

            @Override
            public Object[] newArray(int size) {
               return (Object[])this.newImageStickerArray(size);
            }

            public VidEditB.ImageStickerB parseParcel(Parcel in) {
               return in.readByte() != 0 ? new VidEditB.TextImageStickerB(in) : new VidEditB.ImageStickerB(in);
            }

            public VidEditB.ImageStickerB[] newImageStickerArray(int size) {
               return new VidEditB.ImageStickerB[size];
            }
         });
      }

      @Metadata(
         d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0017\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\b",
         d2 = {"Lcom/pribelio/kruso/videolib/VidEditB$ImageStickerB$Companion;", "", "()V", "CREATOR", "Landroid/os/Parcelable$Creator;", "Lcom/pribelio/kruso/videolib/VidEditB$ImageStickerB;", "getCREATOR", "()Landroid/os/Parcelable$Creator;", "kruso_prodRelease"}
      )
      public static final class ImageStickerCompanion {
         private ImageStickerCompanion() {
         }

         public final Creator<VidEditB.ImageStickerB> getCREATOR() {
            return VidEditB.ImageStickerB.getCREATOR();
         }
      }
   }

   @Metadata(
      d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0011\n\0\n\u0002\u0010\b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0004\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\u001d\u0010\u0007\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016\u00a2\u0006\u0002\u0010\u000b\u00a8\u0006\f",
      d2 = {"Lcom/pribelio/kruso/videolib/VidEditB$CREATOR;", "Landroid/os/Parcelable$Creator;", "Lcom/pribelio/kruso/videolib/VidEditB;", "()V", "createFromParcel", "parcel", "Landroid/os/Parcel;", "newArray", "", "size", "", "(I)[Lcom/pribelio/kruso/videolib/VidEditB;", "kruso_prodRelease"}
   )
   public static final class CREATOR implements Creator {
      private CREATOR() {
      }

      public VidEditB parseParcel(Parcel parcel) {
         return new VidEditB(parcel);
      }

      public VidEditB[] newVidEditArray(int size) {
         return new VidEditB[size];
      }

      @Override
      public Object createFromParcel(Parcel parcel) {
         return this.parseParcel(parcel);
      }

      @Override
      public Object[] newArray(int size) {
         return (Object[])this.newVidEditArray(size);
      }
   }
}
