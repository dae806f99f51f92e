/*
 * A TextureView that shows video, sizes itself through MeasureHelper and applies pinch-zoom and
 * pan as a transform matrix. The nested SurfaceTextureHandler listens to the texture lifecycle and
 * passes created, changed and destroyed events to every registered RenderCallback, each time
 * wrapping the texture in a new TextureSurfaceHolder. The zoom state (scale, focusX, focusY) is
 * written by the gesture listeners and setScaleAndFocus, clamped in updateTransform, and read back
 * through the getX and getY overrides. Detach flags raised around super.onDetachedFromWindow work
 * with destroyOnRelease to decide whether releaseSurfaceTexture releases a texture itself or
 * leaves it to the TextureView.
 */
package com.pribelio.kruso.videolib.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.pribelio.kruso.videolib.shader.ShaderFilter;
import com.pribelio.kruso.videolib.shader.ShaderRenderer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHost;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TextureRenderView extends TextureView implements View.OnTouchListener,RenderView {
    private MeasureHelper measureHelper;
    /**
     * Fixed size used by onMeasure while stopMeasuring is set; it is honoured only when both this
     * and measuredWidth are positive.
     */
    int measuredHeight;
    int measuredWidth;
    /**
     * Reused for every transform; updateTransform resets it before rebuilding it from scale and
     * offset.
     */
    private Matrix transformMatrix;
    private SurfaceTextureHandler textureThread;
    private boolean stopMeasuring;
    public TextureRenderView(Context context) {
        super(context);
        init(context);
    }
    /**
     * Zoom factor. Pinch gestures keep it within 1 to 4; setScaleAndFocus and setScaleFactor store
     * any value.
     */
    private float scale=1;
    /**
     * Centre of the scaled image in view pixels. updateTransform clamps it so the scaled image
     * keeps covering the view.
     */
    private float focusX=0;
    private float focusY=0;
    private boolean touchEnabled=true;

    private void init(Context context){
        transformMatrix=new Matrix();
        measureHelper=new MeasureHelper(this);
        textureThread=new SurfaceTextureHandler(context,this);
        setSurfaceTextureListener(textureThread);
        scaleDetector=new ScaleGestureDetector(context,new ScaleGestureListener());

        gestureDetector=new PanGestureDetector(context,new PanGestureListener());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // willDetach is raised before super so that releaseSurfaceTexture calls made during
            // the framework teardown see the detaching state. didDetach is raised only after super
            // returns.
            textureThread.willDetachFromWindow2();
            super.onDetachedFromWindow();
            textureThread.didDetachFromWindow2();
        }catch (Exception e){

        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // Records the rotation for measurement and also rotates the view itself by the same number
        // of degrees.
        measureHelper.setVideoRotation(degree);
        setRotation(degree);
    }

    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
        // Forces a new layout pass so that onMeasure picks up the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While measuring is stopped, the size from setMeasuredSize is reused if both values are
        // positive. Otherwise the helper's last computed size is reported without calling
        // doMeasure again.
        if(!stopMeasuring) {
            measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
        }else if(measuredWidth>0&&measuredHeight>0){
            setMeasuredDimension(measuredWidth,measuredHeight);
        } else {
            setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        // Builds a new holder on each call around the current texture, which stays null until
        // onSurfaceTextureAvailable has run.
        return new TextureSurfaceHolder(this, textureThread.surfaceTexture, textureThread);
    }

    public void setScaleAndFocus(float scale,float focusX,float focusY){
        this.scale=scale;
        this.focusX=focusX;
        this.focusY=focusY;
        // Applied at once; updateTransform may move the focus back so that the view stays covered.
        updateTransform();
    }
    public void setTouchEnabled(boolean enabled){
        touchEnabled=enabled;
    }
    private ScaleGestureDetector scaleDetector;
    private PanGestureDetector gestureDetector;
    public void releaseRenderer(){
        // Does nothing when no shader renderer is present.
        if(textureThread.shaderFilter!=null){textureThread.shaderFilter.release();}
    }
    public void setStopMeasuring(boolean measuring){
        // Clearing the flag also zeroes the stored size, so a later stop needs a fresh
        // setMeasuredSize before the fixed size is used again.
        stopMeasuring=measuring;
        if(!stopMeasuring){
            measuredWidth=0;
            measuredHeight=0;
        }
    }

    public void setMeasuredSize(int w,int h){
        measuredWidth=w;
        measuredHeight=h;
    }

    @Override
    public void addRenderCallback(RenderCallback callback) {
        textureThread.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        textureThread.removeRenderCallback(callback);
    }

    /**
     * Exposes only the SurfaceTexture, although it is built with the view and the host as well.
     */
    private static final class TextureSurfaceHolder implements SurfaceHolder {
        private TextureRenderView textureView;
        private SurfaceTexture surfaceTexture;
        private ISurfaceTextureHost host;

        public TextureSurfaceHolder(TextureRenderView textureView, SurfaceTexture surfaceTexture, ISurfaceTextureHost host) {
            this.textureView = textureView;
            this.surfaceTexture = surfaceTexture;
            this.host = host;
        }
        @Override
        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }
    }

    private static final class SurfaceTextureHandler extends Thread implements TextureView.SurfaceTextureListener, ISurfaceTextureHost {

        /**
         * Returned from onSurfaceTextureDestroyed. true tells the TextureView to release the
         * texture itself; false leaves releasing to releaseSurfaceTexture.
         */
        private boolean destroyOnRelease = true;
        private boolean surfaceResized;
        private boolean willDetach=false;
        private boolean didDetach=false;
        /**
         * Keyed by the callback itself, so adding the same callback twice keeps a single entry.
         * The concurrent map lets iteration continue while callbacks are added or removed.
         */
        private Map<RenderCallback, Object> callbacks = new ConcurrentHashMap<RenderCallback, Object>();
        /**
         * Held weakly, so the handler does not keep the view reachable; get() may return null once
         * the view is gone.
         */
        private WeakReference<TextureRenderView> viewRef;
        private SurfaceTexture surfaceTexture;
        private Context context;
        private int surfaceWidth, surfaceHeight;
        private ShaderRenderer shaderFilter;
        public SurfaceTextureHandler(Context context,TextureRenderView view){
            viewRef=new WeakReference<TextureRenderView>(view);
            this.context=context;
        }
        public void setDestroyOnRelease(boolean destroyOnRelease){
            this.destroyOnRelease = destroyOnRelease;
        }

        public void addRenderCallback(RenderCallback callback) {
            // A late registrant is replayed the current state: created with the stored size if a
            // texture exists, then changed if a size change has already arrived.
            callbacks.put(callback, callback);
            RenderView.SurfaceHolder surfaceHolder = null;
            if (surfaceTexture != null) {
                if (surfaceHolder == null) {
                    surfaceHolder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture, this);
                }
                callback.onSurfaceCreated(surfaceHolder, surfaceWidth, surfaceHeight);
            }
            if (surfaceResized) {
                if (surfaceHolder == null) {
                    surfaceHolder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture, this);
                }
                callback.onSurfaceChanged(surfaceHolder, 0, surfaceWidth, surfaceHeight);
            }
        }

        public void removeRenderCallback(RenderCallback callback) {
            callbacks.remove(callback);
        }


        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (surfaceTexture != surface)
                surfaceTexture = surface;

            // The width and height passed in are not stored. Callbacks receive 0,0 here and learn
            // the real size only from onSurfaceTextureSizeChanged.
            surfaceResized = false;
            surfaceWidth = 0;
            surfaceHeight = 0;

            TextureSurfaceHolder surfaceHolder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture, this);

            for (RenderCallback callback : callbacks.keySet())
                callback.onSurfaceCreated(surfaceHolder, 0, 0);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (surfaceTexture != surface)
                surfaceTexture = surface;


            surfaceResized = true;
            surfaceWidth = width;
            surfaceHeight = height;

            // Odd dimensions are rounded down to even ones, so 1081x1919 is reported as 1080x1918.
            // Format is always passed as 0.
            if (width % 2 != 0)
                surfaceWidth = width - 1;

            if (height % 2 != 0)
                surfaceHeight = height - 1;

            TextureSurfaceHolder surfaceHolder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture, this);

            for (RenderCallback callback : callbacks.keySet())
                callback.onSurfaceChanged(surfaceHolder, 0, surfaceWidth, surfaceHeight);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (surfaceTexture != surface)
                surfaceTexture = surface;

            // Callbacks are told about destruction before the return value decides who releases
            // the texture.
            surfaceResized = false;
            surfaceWidth = 0;
            surfaceHeight = 0;

            TextureSurfaceHolder surfaceHolder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture, this);

            for (RenderCallback callback : callbacks.keySet())
                callback.onSurfaceDestroyed(surfaceHolder);

            Log.d("TextureRenderView", "onSurfaceTextureDestroyed: destroy: " + destroyOnRelease);
            return destroyOnRelease;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            Log.d("TextureRenderView","onSurfaceTextureUpdated");
        }

        @Override
        public void releaseSurfaceTexture(SurfaceTexture surfaceTexture) {
            // A texture other than the current one is always released here. For the current one
            // while destroyOnRelease is false, it is released directly once detached, and before
            // detaching destroyOnRelease is set back to true so that the TextureView releases it
            // when destroyed. With destroyOnRelease true it is left to the TextureView.
            if (surfaceTexture == null) {
                Log.d("TextureRenderView", "releaseSurfaceTexture: null");
            } else if (didDetach) {
                if (surfaceTexture != this.surfaceTexture) {
                    Log.d("TextureRenderView", "releaseSurfaceTexture: didDetachFromWindow(): release different SurfaceTexture");
                    surfaceTexture.release();
                } else if (!destroyOnRelease) {
                    Log.d("TextureRenderView", "releaseSurfaceTexture: didDetachFromWindow(): release detached SurfaceTexture");
                    surfaceTexture.release();
                } else {
                    Log.d("TextureRenderView", "releaseSurfaceTexture: didDetachFromWindow(): already released by TextureView");
                }
            } else if (willDetach) {
                if (surfaceTexture != this.surfaceTexture) {
                    Log.d("TextureRenderView", "releaseSurfaceTexture: willDetachFromWindow(): release different SurfaceTexture");
                    surfaceTexture.release();
                } else if (!destroyOnRelease) {
                    Log.d("TextureRenderView", "releaseSurfaceTexture: willDetachFromWindow(): re-attach SurfaceTexture to TextureView");
                    setDestroyOnRelease(true);
                } else {
                    Log.d("TextureRenderView", "releaseSurfaceTexture: willDetachFromWindow(): will released by TextureView");
                }
            } else{
                if (surfaceTexture != this.surfaceTexture) {
                    Log.d("TextureRenderView", "releaseSurfaceTexture: alive: release different SurfaceTexture");
                    surfaceTexture.release();
                } else if (!destroyOnRelease) {
                    Log.d("TextureRenderView", "releaseSurfaceTexture: alive: re-attach SurfaceTexture to TextureView");
                    setDestroyOnRelease(true);
                } else {
                    Log.d("TextureRenderView", "releaseSurfaceTexture: alive: will released by TextureView");
                }
            }
        }

        public void willDetachFromWindow2(){
            Log.d("TextureRenderView", "willDetachFromWindow()");
            // Neither detach flag is ever cleared, so after the first detach the handler keeps
            // treating the view as detaching or detached.
            willDetach=true;
        }

        public void didDetachFromWindow2(){
            Log.d("TextureRenderView", "didDetachFromWindow()");
            didDetach=true;
        }
    }

    public void setShaderFilter(ShaderFilter filter){
        // Has no effect until a shader renderer exists.
        if(textureThread.shaderFilter!=null){
            textureThread.shaderFilter.setFilter(filter);
        }
    }

    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class as the accessibility class name instead of TextureView.
        event.setClassName(TextureRenderView.class.getName());
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TextureRenderView.class.getName());
    }
    public float getScaleFactor(){
        return scale;
    }
    public void setScaleFactor(float factor){
        // Only stores the value; the view shows it at the next updateTransform, after a touch or
        // setScaleAndFocus.
        this.scale=factor;
    }

    public void disableTouch(){
        // Removes any touch listener, which stops onTouch and with it gesture zoom and pan.
        setOnTouchListener(null);
    }
    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor accumulates across events and is clamped to 1 to 4, so 3 times 1.5 gives
            // 4. The matrix is rebuilt later by onTouch.
            scale*=detector.getScaleFactor();
            scale=Math.max(1,Math.min(scale,4.0f));
            return true; //handled
        }
    }
    private class PanGestureListener extends PanGestureDetector.OnPanListener{
        @Override
        public boolean onPan(PanGestureDetector panGestureDetector) {
            PointF point=panGestureDetector.getDelta();
            float dx=point.x;
            float dy=point.y;
            // Pan deltas move the focus without limits here; updateTransform clamps them
            // afterwards.
            focusY+=dy;
            focusX+=dx;
            Log.d("TEXTURE","dx="+dx+"::::dy="+dy);
            return true;
        }
    }
    private int origWidth;
    private int origHeight;
    private float ratioW=0;
    private float ratioH=0;
    @Override
    public float getX() {
        // ratioW is computed once, while it is still zero, so later changes in view width do not
        // refresh it.
        if(ratioW==0){
            ratioW=(float)getWidth()/(float)origWidth;
        }
        Log.d("TEXTURE","focusX="+focusX+" ratioW="+ratioW);
        // Equals minus the left offset, divided by scale and by ratioW, which gives the left edge
        // of the visible area in unscaled pixels. For width 1000, scale 2, focusX 0 and ratioW 1,
        // the result is (1000-0)/1/2 = 500. Because this overrides View.getX, any caller asking
        // for this view's x position gets this value.
        float calX=((getWidth()*scale)/2f-focusX)/ratioW/scale;
        Log.d("TEXTURE","calX="+calX);
        return calX;
    }

    @Override
    public void setX(float x) {

    }

    @Override
    public float getY() {
        if(ratioH==0){
            ratioH=(float)getHeight()/(float)origHeight;
        }
        Log.d("TEXTURE","focusY="+focusY+" ratioH="+ratioH);
        // Same mapping as getX on the vertical axis, using height, focusY and ratioH.
        float calY=((getHeight()*scale)/2f-focusY)/ratioH/scale;
        Log.d("TEXTURE","calY="+calY);
        return calY;
    }

    @Override
    public void setY(float y) {

    }

    public int getOrigW(){
        return origWidth;
    }
    public int getOrigH(){
        return origHeight;
    }
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("TEXTURE","onTouchEvent");
        Log.d("TEXTURE"," Width="+getWidth()+" Height="+getHeight());
        // Both detectors see every event before the matrix is rebuilt once. Returning true
        // consumes all touches.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        updateTransform();
        return true;
    }

    private void updateTransform(){
        // Scales around the origin, then translates by the left and top offsets of the scaled
        // image. The offsets are kept between size*(1-scale) and 0, so the image always covers the
        // view at scale 1 or more. For width 1000 and scale 2, left runs from -1000 to 0; focusX
        // 1500 gives left 500, which is clamped to 0 and moves focusX back to 1000.
        float imgW=getWidth()*scale;
        float imgH=getHeight()*scale;
        float tl=focusX-imgW/2f;
        float ty=focusY-imgH/2f;
        transformMatrix.reset();
        transformMatrix.postScale(scale,scale);



        if(tl<getWidth()*(1-scale)){
            tl=getWidth()*(1-scale);
            focusX=tl+imgW/2f;
            Log.d("TEXTURE","Top -X");
        }
        if(ty<getHeight()*(1-scale)){
            ty=getHeight()*(1-scale);
            focusY=ty+imgH/2f;
            Log.d("TEXTURE","Bottom -Y");
        }
        if(tl>0){
            tl=0;
            focusX=tl+imgW/2f;
            Log.d("TEXTURE","Top X");
        }
        if(ty>0){
            ty=0;
            focusY=ty+imgH/2f;
            Log.d("TEXTURE","Top Y");
        }

        Log.d("TEXTURE", "X=" + focusX + "::::Y=" + focusY + ":::::ScaleFactor=" + scale);
        transformMatrix.postTranslate(tl, ty);
        setTransform(transformMatrix);
        setAlpha(1);
        invalidate();
        origWidth=getOrigW();
        origHeight=getOrigH();
    }
    public float getFocusX(){
        return focusX;
    }
    public float getFocusY(){
        return focusY;
    }
}
