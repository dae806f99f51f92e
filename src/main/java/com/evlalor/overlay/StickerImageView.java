/*
 * Sticker view whose main view is a lazily created ImageView stretched with FIT_XY. Each image
 * setter hands the image to that view, measures the source bitmap and passes its pixel size to
 * setContentSize. renderToBitmap later draws the same bitmap into a standalone image, scaled to a
 * requested size and turned by the view's current rotation, with the output enlarged to the
 * rotated bounding box. The image setters need getMainView to have run first, because only
 * getMainView creates imageView.
 */
package com.evlalor.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pribelio.kruso.lib.utils.RectMatrixUtils;

public class StickerImageView extends StickerBaseView {

    private ImageView imageView;
    protected String stickerPath;
    /**
     * Laid-out size of imageView, captured in onSizeMeasured; it is null until that runs.
     */
    private PointF size;
    private String ownerId;

    public StickerImageView(Context context) {
        super(context);
    }
    
    public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
    
   
    public String getOwnerId() {
		return ownerId;
	}

    @Override
    public View getMainView() {
        if (imageView==null){
            imageView=new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return imageView;
    }

    public void setImageBitmap(Bitmap bitmap){
    	
        imageView.setImageBitmap(bitmap);
        Point point=measureBitmap(bitmap);
        
        setContentSize(point.x, point.y);
    }


    public void setImageResource(int resId){
        imageView.setImageResource(resId);
        Point point=measureResource(resId);
        setContentSize(point.x, point.y);
    }

    public void setImageDrawable(Drawable drawable){
        imageView.setImageDrawable(drawable);
        // The drawable is measured through getImageBitmap, which casts it to BitmapDrawable, so
        // other drawable types fail here.
        Point point=measureBitmap(getImageBitmap());
        setContentSize(point.x, point.y);
    }

    public Point measureResource(int resId){
        BitmapFactory.Options options=new BitmapFactory.Options();
        // Decoding at the default 160 dpi density makes the measured size the same on every
        // device, whatever its screen density.
        options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;

        // The resource is fully decoded here only so its width and height can be read.
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(), resId, options);

        return measureBitmap(bitmap);
    }

    public Point measureBitmap(Bitmap bitmap){
        int width=bitmap.getWidth();
        int height=bitmap.getHeight();

        return new Point(width, height);
    }
    
    public Bitmap getImageBitmap() {
        return ((BitmapDrawable)imageView.getDrawable()).getBitmap();
    }
    
    protected Bitmap getInternalBitmap() {
    	return getImageBitmap();
    }
    
    @Override
    public void onSizeMeasured() {
    	size = new PointF(imageView.getWidth(), imageView.getHeight());
    	Log.d(TAG, "SizeWH " + imageView.getWidth()+", "+imageView.getHeight());
    }
    public PointF getSize() {
    	return size;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath=stickerPath;
        
        setImageDrawable(Drawable.createFromPath(stickerPath));
    }

    public String getStickerPath() {
    	return stickerPath;
    }
    
    /**
     * The output is sized to the bounding box of a waterWidth x waterHeight rect turned by the
     * view's rotation; for example, 100x50 at 45 degrees gives a 106x106 bitmap.
     */
    public Bitmap renderToBitmap(int waterWidth, int waterHeight) {
    	
    	float angle = getRotation();
    	Point boundSize = rotatedBoundsSize(waterWidth, waterHeight, angle); 
    	Point position = centerOffset(waterWidth, waterHeight, boundSize.x, boundSize.y);
    	
		Bitmap logo = getInternalBitmap();
		
        Bitmap result = Bitmap.createBitmap(boundSize.x, boundSize.y, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        
        Canvas canvas = new Canvas(result);
        
        Matrix matrix = new Matrix();
        
        
        // First map the logo onto waterWidth x waterHeight using ScaleToFit.CENTER, which keeps
        // its aspect ratio.
        matrix.postConcat(RectMatrixUtils.createScaleMatrix(
        		logo.getWidth(), logo.getHeight(), 
        		waterWidth, waterHeight, 
        		Matrix.ScaleToFit.CENTER));
        // Next shift that rect to the centre of the larger bounding box, and only then rotate
        // about the box centre, so the turned image stays inside the bitmap; swapping these steps
        // would rotate about the wrong point.
        matrix.postTranslate(position.x, position.y);
        matrix.postRotate(angle, boundSize.x/2.0f, boundSize.y/2.0f);
        canvas.concat(matrix);
        // The whole transform is already set on the canvas, so the bitmap is drawn with an
        // identity matrix.
        canvas.drawBitmap(logo, new Matrix(), paint);

        return result;
    }
    
    /**
     * Offset that centres a baseWidth x baseHeight rect inside width x height, truncated toward
     * zero; for example, 100x50 inside 106x106 gives (3, 28).
     */
    public Point centerOffset(int baseWidth, int baseHeight, int width, int height) {
    	return new Point((int)(width / 2f - baseWidth / 2f), (int)(height /2f - baseHeight / 2f));
    }
    
    /**
     * Width and height of the axis-aligned box that holds a width x height rect rotated by angle
     * degrees, truncated to ints; for example, 100x50 at 90 degrees gives 50x100.
     */
    public static Point rotatedBoundsSize(int width, int height, float angle) {
    	
    	float rad = (float)Math.toRadians(angle);
    	int rotatedWidth = (int) (Math.abs(width * Math.cos(rad)) + Math.abs(height * Math.sin(rad)));
    	int rotatedHeight = (int) (Math.abs(width * Math.sin(rad)) + Math.abs(height * Math.cos(rad)));
    	
    	return new Point(rotatedWidth, rotatedHeight);
    }
    

}
