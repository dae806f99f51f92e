/*
 * Checks the generated data-binding classes for three layouts under Robolectric: set as the
 * content view, inflated into a parent, and bound to a view inflated without one. Each test uses a
 * bare AppCompatActivity created in setUp and given the app theme, so theme attributes in the
 * layouts resolve. Included layouts are reached as nested bindings through their include ids, and
 * the last test shows that a presenter set on a binding receives the click wired by the layout.
 */
package com.pribelio.kruso.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.savedraft.model.SamplePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // Set after create but before any layout is inflated, so every inflation in the tests
        // already uses AppTheme.
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void setContentViewBindsTheLayoutAndItsIncludes() {
        FragmentMyVideoBinding binding = DataBindingUtil.setContentView(activity, R.layout.fragment_my_video);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The binding's root must be the view placed directly under android.R.id.content.
        assertSame(content.getChildAt(0), binding.getRoot());
        assertNotNull(binding.savedVideoList);
        assertNotNull(binding.itemSocialVideoList.socialVideoList);
        assertNotNull(binding.createYourVideo.startButton);
        // One flush on the outer binding is expected to clear the pending state of the included
        // createYourVideo binding as well.
        binding.executePendingBindings();
        assertFalse(binding.createYourVideo.hasPendingBindings());
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void inflateIntoAParentBindsTheAddedView() {
        FrameLayout parent = new FrameLayout(activity);
        RatioViewBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.ratioview, parent, true);

        assertSame(parent.getChildAt(0), binding.getRoot());
        assertNotNull(binding.rvRatio);
        assertNotNull(binding.rlOkCancel.btnOk);
        assertNotNull(binding.rlOkCancel.btnCancel);
    }

    @Test
    public void bindKeepsOneBindingPerViewAndRoutesItsClicks() {
        // Inflated with a null parent, so the view is detached and has no binding yet.
        View view = activity.getLayoutInflater().inflate(R.layout.item_social_video, null);
        ItemSocialVideoBinding binding = DataBindingUtil.bind(view);
        // A second bind of the same view returns the same instance, so the binding is stored on
        // the view and not rebuilt.
        assertSame(binding, DataBindingUtil.bind(view));

        AtomicInteger plays = new AtomicInteger();
        // The presenter's callback counts plays; the first argument is null because only the click
        // path is under test.
        binding.setDraft(new SamplePresenter(null, sample -> plays.incrementAndGet()));
        // Without this flush the listener that setDraft installs would not be attached yet, and
        // the click below would not count.
        binding.executePendingBindings();
        ((View) binding.image.getParent()).performClick();
        assertEquals(1, plays.get());
    }
}
