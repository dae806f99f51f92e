/*
 * Sizes and places the video preview and its background for each aspect ratio, and draws gradient
 * or pattern backgrounds, as the base for video editing screens. Subclasses hold an
 * EditVidPresenter and pass it in; the frame methods read preview, rotation and mute state from it
 * and write the chosen ratio and canvas size back to it. Every helper works through the data
 * binding set up in onCreate, so none can run before onCreate. Frame sizing always moves the
 * background view and the video's parent layout together through applyFrameSizes. The video view
 * itself moves separately through applyEditFrame.
 */
package com.pribelio.kruso;

import android.annotation.TargetApi;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.databinding.ActivityVidEditBinding;
import com.pribelio.kruso.editvid.EditVidPresenter;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.utils.DrawableUtils;
import com.pribelio.kruso.lib.utils.LayoutParamsUtils;
import com.pribelio.kruso.lib.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class VidEditBaseActivity extends AppCompatActivity
{
    /**
     * Sent as the analytics event name by logEvent.
     */
    private static final String cClassName = "VidEditActivity";

    /**
     * Assigned in onCreate and read by every layout helper below.
     */
    protected ActivityVidEditBinding binding;
    /**
     * Canvas sizes in pixels passed to presenter.setCanvasSize by applyAlignment; for example
     * tallSize's 1138 is 640 * 16 / 9 = 1137.8 rounded up.
     */
    protected Point squareSize 			= new Point( 640,640 );
    protected Point tallSize 			= new Point( 640,1138 );
    protected Point size16x9 			= new Point( 1152,640 );
    protected Point defaultSize 		= new Point( 1152,640 );
    protected Point reelSize 			= new Point( 640,1164 );
    protected Point size4x5  			= new Point( 640,800 );
    protected Point size3x2  			= new Point( 960,640 );
    protected Point size2x3  			= new Point( 640,960 );
    protected Point size3x4  			= new Point( 640,854 );
    protected Point size4x3  			= new Point( 864,640 );
    protected Point size9x16  			= new Point( 640,1280 );
    protected Point size2x1  		    = new Point( 1280,640 );

    /**
     * Starts on EDIT_TAB; in this class it changes only through setCurrentTab.
     */
    protected VidEditOperation.Tab currentTab 			= VidEditOperation.Tab.EDIT_TAB;

    /**
     * Inflates activity_vid_edit and keeps the generated binding, which must exist before any
     * frame or background method is called.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        binding = DataBindingUtil.setContentView( this, R.layout.activity_vid_edit );
    }

    /**
     * Declared for subclasses to build their views; this class never calls it.
     */
    protected abstract void setupViews();


    /**
     * Empty hook that subclasses can override to react to a ratio choice.
     */
    public void onRatioSelected( int nRatio )
    {

    }

    /**
     * Lays out the video view at the given size with two RelativeLayout rules: a centring rule
     * chosen from nVerb, then nVerb itself. applyAlignment always passes CENTER_IN_PARENT, giving
     * { CENTER_IN_PARENT, CENTER_IN_PARENT }.
     */
    protected void applyEditFrame( int nWidth, int nHeight, int nVerb )
    {
        // frames pinned to the top or bottom are only centred horizontally
        LayoutParamsUtils.applyLayoutRules( nWidth, nHeight, binding.vidIjkview.videoView,
                new int[] { ( nVerb == RelativeLayout.ALIGN_PARENT_TOP || nVerb == RelativeLayout.ALIGN_PARENT_BOTTOM ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.CENTER_IN_PARENT ), nVerb } );
    }

    /**
     * Sizes the video's parent layout and centres it in its parent.
     */
    protected void applyFrame( int nWidth, int nHeight )
    {
        LayoutParamsUtils.applyLayoutRule( nWidth, nHeight, RelativeLayout.CENTER_IN_PARENT, binding.vidIjkview.videoParentLayout );
    }

    /**
     * Gives the background view and the video parent layout the same size, so the padding colour
     * or pattern fills exactly the frame area.
     */
    protected void applyFrameSizes( int nWidth, int nHeight )
    {
        applyFrameBackground( nWidth, nHeight );
        applyFrame( nWidth, nHeight );
    }

    protected void applyFrameBackground( int nWidth, int nHeight )
    {
        LayoutParamsUtils.applyLayoutRule( nWidth, nHeight, RelativeLayout.CENTER_IN_PARENT, binding.vidIjkview.viewBackground );
    }

    /**
     * Logs one analytics event under cClassName with a single parameter name and value.
     */
    protected void logEvent( String sValueType, String sValue )
    {
        AnalyticsHelper.getInstance().logEventWithParam( cClassName, sValueType, sValue );
    }

    /**
     * Resizes the frame for the presenter's current ratio and rotation. Only NO_FRAME and _1_2
     * change anything; any other ratio leaves the layout untouched.
     */
    @TargetApi( Build.VERSION_CODES.JELLY_BEAN_MR1 )
    protected void applyRotatedFrame( int nWidth, int nHeight, EditVidPresenter presenter )
    {
        int nRatio 		= presenter.getRatio();
        int nRotation 	= presenter.getRotation();
        boolean bNoSound= presenter.isCurrentClipMuted();

        if ( nRatio == VidEditOperation.VidRatio.NO_FRAME.getValue() )
        {
            // A quarter turn swaps the sides: a 1920x1080 clip at 90 gives a 1080x1920 frame.
            // Rotations other than 0, 90, 180 or 270 match no case and apply nothing.
            switch ( nRotation )
            {
                case 0:
                case 180:
                {
                    applyFrameSizes( nWidth, nHeight );
                    break;
                }
                case 90:
                case 270:
                {
                    applyFrameSizes( nHeight, nWidth );
                    break;
                }
            }
        }
        else if ( nRatio == VidEditOperation.VidRatio._1_2.getValue() )
        {
            // For _1_2, a muted clip keeps the given height with the preview width; otherwise it
            // keeps the given width with the preview height.
            if ( bNoSound )
                applyFrameSizes( presenter.getPreviewWidth(), nHeight );
            else
                applyFrameSizes( nWidth, presenter.getPreviewHeight() );
        }
    }

    /**
     * Applies an aspect ratio to the preview. It first resets the video to its original size with
     * the frame at full preview size and the pad colour shown, then narrows the width or shortens
     * the height for the chosen ratio. It stores the matching canvas size in the presenter and
     * logs it. Finally it redraws a gradient or pattern background if one is selected.
     */
    @TargetApi( Build.VERSION_CODES.JELLY_BEAN_MR1 )
    public void applyAlignment( int nAlignment, EditVidPresenter presenter )
    {
        int nMW = (int)binding.vidIjkview.videoView.getOrigW();
        int nMH = (int)binding.vidIjkview.videoView.getOrigH();
        boolean bNoSound = presenter.isCurrentClipMuted();

        // Lets the video view measure itself again; only the 16:9 and 9:16 branches below turn
        // this back on with a fixed size.
        binding.vidIjkview.videoView.setStopMeasuring( false );

        // Baseline before any ratio: the video view at its original measured size, and the frame
        // at the whole preview area.
        applyEditFrame( nMW, nMH, RelativeLayout.CENTER_IN_PARENT );
        applyFrameSizes( presenter.getPreviewWidth(), presenter.getPreviewHeight() );
        // The pad colour string goes to Color.parseColor, so it must be a form that method
        // accepts, such as "#RRGGBB".
        binding.vidIjkview.viewBackground.setBackgroundColor( Color.parseColor( presenter.getVidEdit().getPadColor() ) );
        binding.vidIjkview.viewBackground.setVisibility( View.VISIBLE );

        presenter.setRatio( nAlignment );

        if ( nAlignment == VidEditOperation.VidRatio._1_1.getValue() )
        {
            applyEditFrame( presenter.getPreviewWidth(), presenter.getPreviewHeight(), RelativeLayout.CENTER_IN_PARENT );
            presenter.setCanvasSize( squareSize.x, squareSize.y );
            logEvent( "align", "_1_1" );
        }
        else if ( nAlignment == VidEditOperation.VidRatio._4_5.getValue() )
        {
            int nRndWidth = 0;
            presenter.setRatio( nAlignment );
            // Width is cut to 4/5 of the preview width with the height unchanged, e.g. a 1000 wide
            // preview gives an 800 wide frame.
            nRndWidth = Math.round( ( presenter.getPreviewWidth() / 5 ) * 4 );
            applyEditFrame( nRndWidth, presenter.getPreviewHeight(), RelativeLayout.CENTER_IN_PARENT );
            applyFrameSizes( nRndWidth, presenter.getPreviewHeight() );
            presenter.setCanvasSize( size4x5.x, size4x5.y );
            logEvent( "align", "_4_5" );
        }
        else if ( nAlignment == VidEditOperation.VidRatio._3_4.getValue() )
        {
            int nRndWidth = 0;
            presenter.setRatio( nAlignment );
            // 3:4 keeps 3/4 of the preview width: 1000 becomes 750.
            nRndWidth = Math.round( ( presenter.getPreviewWidth() / 4 ) * 3 );
            applyEditFrame( nRndWidth, presenter.getPreviewHeight(), RelativeLayout.CENTER_IN_PARENT );
            applyFrameSizes( nRndWidth, presenter.getPreviewHeight() );
            presenter.setCanvasSize( size3x4.x, size3x4.y );
            logEvent( "align", "_3_4" );
        }
        else if ( nAlignment == VidEditOperation.VidRatio._2_3.getValue() )
        {		
            int nRndWidth = 0;
            presenter.setRatio( nAlignment );
            // 2:3 keeps 2/3 of the preview width: 900 becomes 600.
            nRndWidth = Math.round( ( presenter.getPreviewWidth() / 3 ) * 2 );
            applyEditFrame( nRndWidth, presenter.getPreviewHeight(), RelativeLayout.CENTER_IN_PARENT );
            applyFrameSizes( nRndWidth, presenter.getPreviewHeight() );
            presenter.setCanvasSize( size2x3.x, size2x3.y );
            logEvent( "align", "_2_3" );
        }
        else if ( nAlignment == VidEditOperation.VidRatio._4_3.getValue() )
        {		
            int nRndHeight = 0;
            presenter.setRatio( nAlignment );

            binding.vidIjkview.videoView.requestRemeasure();

            // Landscape ratios cut the height instead: a 1000 high preview gives a 750 high frame
            // for 4:3.
            nRndHeight = Math.round( ( presenter.getPreviewHeight() / 4 ) * 3 );
            applyEditFrame( presenter.getPreviewWidth(), nRndHeight, RelativeLayout.CENTER_IN_PARENT );
            applyFrameSizes( presenter.getPreviewWidth(), nRndHeight );
            presenter.setCanvasSize( size4x3.x, size4x3.y );
            logEvent( "align", "_4_3" );
        }
        else if ( nAlignment == VidEditOperation.VidRatio._3_2.getValue() )
        {
            int nRndHeight = 0;
            presenter.setRatio( nAlignment );
            nRndHeight = Math.round( ( presenter.getPreviewHeight() / 3 ) * 2 );
            applyEditFrame( presenter.getPreviewWidth(), nRndHeight, RelativeLayout.CENTER_IN_PARENT );
            applyFrameSizes( presenter.getPreviewWidth(), nRndHeight );
            presenter.setCanvasSize( size3x2.x, size3x2.y );
            logEvent( "align", "_3_2" );
        }
        else if ( nAlignment == VidEditOperation.VidRatio._16_9.getValue() )
        {		
            int nRndHeight = 0;
            presenter.setRatio( nAlignment );
            // The height is scaled by 9/16: a 1600 high preview gives 900.
            nRndHeight = Math.round( ( presenter.getPreviewHeight() / 16 ) * 9 );

            if ( bNoSound )
            {
                applyEditFrame( presenter.getPreviewWidth(), nRndHeight, RelativeLayout.CENTER_IN_PARENT );
                applyFrameSizes( presenter.getPreviewWidth(), nRndHeight );
            }
            else 
            {
                // With sound, the video view is pinned to the computed size and stops remeasuring,
                // so it cannot grow back past the 16:9 frame.
                binding.vidIjkview.videoView.setStopMeasuring( true );
                binding.vidIjkview.videoView.setFixedSize( presenter.getPreviewWidth(), nRndHeight );
                applyEditFrame( presenter.getPreviewWidth(), nRndHeight, RelativeLayout.CENTER_IN_PARENT );
                applyFrameSizes( presenter.getPreviewWidth(), nRndHeight );
            }
            presenter.setCanvasSize( size16x9.x, size16x9.y );
            logEvent( "align", "_16_9" );
        }
        else if ( nAlignment == VidEditOperation.VidRatio._9_16.getValue() 
                || nAlignment == VidEditOperation.VidRatio._9_16_1.getValue()
                || nAlignment == VidEditOperation.VidRatio._9_16_2.getValue() )
        {
            int nRndWidth = 0;
            presenter.setRatio( nAlignment );
            // Width is scaled by 9/16 with the height kept: a 720 wide preview gives 405. All
            // three 9:16 codes share this branch and the tall canvas.
            nRndWidth = Math.round( ( presenter.getPreviewWidth() / 16 ) * 9 );

            // A landscape or square source only needs its frame resized. A portrait source also
            // gets a fixed size on the video view, with remeasuring stopped.
            if ( presenter.getCurrentMetadata().getWidth() >= presenter.getCurrentMetadata().getHeight() )
            {
                applyEditFrame( nRndWidth, presenter.getPreviewHeight(), RelativeLayout.CENTER_IN_PARENT );
                applyFrameSizes( nRndWidth, presenter.getPreviewHeight() );
            }
            else 
            {
                binding.vidIjkview.videoView.setStopMeasuring( true );
                binding.vidIjkview.videoView.setFixedSize( nRndWidth, presenter.getPreviewHeight() );
                applyEditFrame( nRndWidth, presenter.getPreviewHeight(), RelativeLayout.CENTER_IN_PARENT );
                applyFrameSizes( nRndWidth, presenter.getPreviewHeight() );
            }
            presenter.setCanvasSize( tallSize.x, tallSize.y );
            logEvent( "align", "_9_16" );
        }

        // NO_FRAME is checked on its own after the ratio chain. It passes -1 x -1 to the video
        // view, makes the background transparent and sizes the frame from the original video
        // dimensions.
        if ( nAlignment == VidEditOperation.VidRatio.NO_FRAME.getValue() )
        {
            applyEditFrame( -1, -1, RelativeLayout.CENTER_IN_PARENT );

            binding.vidIjkview.viewBackground.setBackgroundColor( Color.TRANSPARENT );

            int nRotation = presenter.getRotation();

            // Swaps the original width and height for quarter turns, as in applyRotatedFrame.
            switch ( nRotation )
            {
                case 0:
                case 180:
                {
                    applyFrameSizes( nMW, nMH );
                    break;
                }
                case 90:
                case 270:
                {
                    applyFrameSizes( nMH, nMW );
                    break;
                }
            }
            logEvent( "align", "ORIGINAL" );

            // The canvas size for an unframed video depends on mute state: muted gives reelSize
            // 640x1164, otherwise defaultSize 1152x640.
            if ( bNoSound )
                presenter.setCanvasSize( reelSize.x, reelSize.y );
            else 
                presenter.setCanvasSize( defaultSize.x, defaultSize.y );
        }

        // Runs after every ratio, because the gradient and pattern bitmaps are rebuilt from the
        // stored edit's size rather than reused.
        if ( presenter.getBackgroundType() == VidEditOperation.Tab.GRADIENT.getCode() ) 
        {
            try
            {
                JSONArray jsonArray = new JSONArray( presenter.getGradient() );
                int[] array = new int[ jsonArray.length() ];

                for ( int i = 0; i < jsonArray.length(); i++ )
                {
                    // Each array entry is read as a colour string, so a gradient stored as
                    // ["#FF0000","#0000FF"] becomes two colour ints in that order.
                    array[ i ] = Color.parseColor( jsonArray.get( i ).toString() );
                }

                setGradientBackground( presenter, array );
            }
            catch ( JSONException e )
            {
                // Malformed gradient JSON leaves the current background as it is and only reports
                // the problem.
                e.printStackTrace();
                AnalyticsHelper.getInstance().logEventWithParam( "Issue", "Gradient", "Crashed" );
            }
        }
        else if ( presenter.getBackgroundType() == VidEditOperation.Tab.PATTERN.getCode() )
        {
            setPatternBackground( presenter, presenter.getPattern() );
        }
    }

    /**
     * Builds a bitmap from the pattern source at the edit's width and height and saves it to the
     * shared patterns path. It then loads that file back as the background drawable. If creating
     * or saving fails, the background is left alone and the failure is logged.
     */
    protected void setPatternBackground( EditVidPresenter presenter, String sPatternSource )
    {
        String sPatternDest = KrusoApp.getInstance().getPatternsPath();
        // create a bitmap using the pattern from the json
        Point ptSize = new Point();
        ptSize.set( presenter.getVidEdit().getWidth(), presenter.getVidEdit().getHeight() );

        // A null bitmap skips the save call because && short-circuits.
        Bitmap bitmap = DrawableUtils.createPatternBitmap( sPatternSource, ptSize );

        // save the pattern bitmap to a file
        if ( bitmap != null && DrawableUtils.savePatternBitmap( presenter.getVidEdit().getWidth(), presenter.getVidEdit().getHeight(), sPatternDest, bitmap ) )
        {
            // set the file as the path to the background bitmap
            BitmapDrawable patternDrawable = new BitmapDrawable( getResources(), sPatternDest );

            binding.vidIjkview.viewBackground.setBackground( patternDrawable );
        }
        else 
        {
            AnalyticsHelper.getInstance().logEventWithParam( "Issue", "Pattern", "Pattern set failed" );
        }
    }

    /**
     * Does the same for gradients: draws a bitmap from the colour array at the edit's size, saves
     * it to the patterns path and shows it from that file. It writes to the same path that
     * setPatternBackground uses.
     */
    protected void setGradientBackground( EditVidPresenter presenter, int[] gradients )
    {
        String sGradientsDest = KrusoApp.getInstance().getPatternsPath();
        // create a bitmap using the array we were given
        Point ptSize = new Point();
        ptSize.set( presenter.getVidEdit().getWidth(), presenter.getVidEdit().getHeight() );

        Bitmap bitmap = DrawableUtils.createGradientBitmap( gradients, ptSize );

        // save the bitmap to a file
        if ( bitmap != null && DrawableUtils.saveBitmap( sGradientsDest, bitmap ) )
        {
            // set the file as the background bitmap
            BitmapDrawable bitmapDrawable = new BitmapDrawable( getResources(), sGradientsDest );

            binding.vidIjkview.viewBackground.setBackground( bitmapDrawable );
        }
        else 
        {
            AnalyticsHelper.getInstance().logEventWithParam( "Issue", "Graident", "Gradient set failed" );
        }
    }

    /**
     * Only records the tab; no views change here.
     */
    protected void setCurrentTab( VidEditOperation.Tab newTab )
    {
        currentTab = newTab;
    }

    /**
     * Shows exactly one of the two bottom bars. INVISIBLE keeps the hidden bar's layout space, so
     * the visible bar does not shift.
     */
    protected void setPreviewVisible( boolean bVisible )
    {
        if ( bVisible )
        {
            binding.bottomBar.setVisibility( View.VISIBLE );
            binding.bottomBarMulti.setVisibility( View.INVISIBLE );
        }
        else 
        {
            binding.bottomBar.setVisibility( View.INVISIBLE );
            binding.bottomBarMulti.setVisibility( View.VISIBLE );
        }
    }

    /**
     * The toast is queued before finish(), so the message is still shown after the activity
     * closes.
     */
    protected void showToastAndFinish( String sMessage )
    {
        ToastUtils.show( this, sMessage );
        finish();
    }

    /**
     * Sets the title on the support action bar supplied by the activity's theme.
     */
    protected void setActionBarTitle( String sTitle )
    {
        getSupportActionBar().setTitle( sTitle );
    }
}
