/*
 * Puts a MediaDetailView into a Robolectric activity and checks it only through its view tree. The
 * setters must show their texts and icon, and the thumbnail strip and the gallery must stay in
 * step, open and close. The description and the expand button must switch between 5 lines and the
 * whole text. The grid must report taps and give way to the empty text, and tagged buttons must
 * reach the click listener. The helpers find views by type or exact text in a breadth-first walk
 * of every descendant.
 */
package com.fl.net.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailViewTest {

    private MediaDetailView view;

    @Before
    public void showTheView() {
        // setup runs the activity through create, start and resume, so the view is attached and
        // isShown can become true.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MediaDetailView(activity);
        activity.setContentView(view);
    }

    @Test
    public void detailsShowTheSizeInKbUpTo1024AndMbAbove() {
        Bitmap icon = picture();
        view.setTitle("Title");
        view.setSubtitle("Subtitle");
        view.setCount(7);
        view.setIcon(icon);
        view.setSummary("Summary");
        view.setWidthText("1280");
        view.setDurationText("3:20");
        view.setBitrateText("128k");
        view.setDescription("About it");
        view.setButtonText("Get");
        // 1024 is still shown in KB. 1536 is above it and is shown as 1536 / 1024 = 1.5 MB.
        view.setSize(1024);
        for (String text : new String[] {"Title", "Subtitle", "Count: 7", "Summary", "Width: 1280",
                "Duration: 3:20", "Bitrate: 128k", "About it", "Get", "Size: 1024KB"}) {
            assertTrue(text, textShown(text));
        }
        boolean iconShown = false;
        for (View v : all(view)) {
            // Matched by identity, so the icon must be shown as this very Bitmap object inside a
            // BitmapDrawable.
            iconShown |= v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap() == icon;
        }
        assertTrue(iconShown);
        view.setSize(1536);
        assertTrue(textShown("Size: 1.5MB"));
    }

    @Test
    public void aThumbnailTapOpensTheGalleryThereAndAGalleryTapClosesIt() {
        // Three placeholders make positions 0 to 2, so showImage can replace position 1 in both
        // the strip and the gallery.
        view.setPlaceholderImages(3);
        Bitmap shot = picture();
        view.showImage(shot, 1);
        // The strip's first child is its row of thumbnails. This same row object is checked again
        // after setImages.
        ViewGroup thumbnails = (ViewGroup) only(ThumbnailStrip.class).getChildAt(0);
        assertEquals(3, thumbnails.getChildCount());
        assertSame(shot, view.gallery.getAdapter().getItem(1));
        assertSame(shot, ((BitmapDrawable) ((ImageView) thumbnails.getChildAt(1)).getDrawable()).getBitmap());
        // The gallery has not been opened yet, so hideGallery must report false here. After
        // showGalleryAt below it must report true.
        assertFalse(view.hideGallery());

        List<Bitmap> shots = Arrays.asList(picture(), picture());
        // setImages rebuilds the strip, so the same row now holds two thumbnails instead of three.
        view.setImages(shots);
        assertEquals(2, thumbnails.getChildCount());
        assertSame(shots.get(1), view.gallery.getAdapter().getItem(1));
        thumbnails.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, view.gallery.getVisibility());
        assertEquals(1, view.gallery.getSelectedItemPosition());
        // performItemClick reaches the gallery's item click listener, which must close it.
        view.gallery.performItemClick(null, 1, 1);
        assertEquals(View.GONE, view.gallery.getVisibility());

        view.showGalleryAt(0);
        assertTrue(view.hideGallery());
        assertEquals(View.GONE, view.gallery.getVisibility());
    }

    @Test
    public void theDescriptionAndTheExpandButtonSwitchBetweenFiveLinesAndTheWholeText() {
        view.setDescription("1\n2\n3\n4\n5\n6\n7");
        assertEquals(5, view.descriptionView.getMaxLines());
        view.descriptionView.performClick();
        assertEquals(Integer.MAX_VALUE, view.descriptionView.getMaxLines());
        view.descriptionView.performClick();
        assertEquals(5, view.descriptionView.getMaxLines());
        view.expandButton.performClick();
        assertEquals(Integer.MAX_VALUE, view.descriptionView.getMaxLines());
        view.expandButton.performClick();
        assertEquals(5, view.descriptionView.getMaxLines());
    }

    @Test
    public void theGridTellsTheCallbackWhichItemWasTappedAndSwitchesToTheEmptyText() {
        final List<Integer> tapped = new ArrayList<Integer>();
        view.setGridItems(Arrays.asList(picture(), picture(), picture(), picture(), picture()));
        view.setCallback(new AdapterCallback() {
            @Override
            public void onItemClick(int position) {
                tapped.add(position);
            }
        });
        // Measured and laid out at 480 by 800 pixels. At that width the grid is expected to have 4
        // columns.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        GridView grid = only(GridView.class);
        assertEquals(4, grid.getNumColumns());
        // Grid child 2 is the third picture. With a callback set, GalleryAdapter gave it its own
        // click listener, which reports position 2.
        grid.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), tapped);

        // It can be found while hidden, because viewWithText looks at every view, shown or not.
        TextView empty = (TextView) viewWithText("Nothing here yet");
        assertEquals(View.GONE, empty.getVisibility());
        view.showEmptyState();
        assertTrue(empty.isShown());
        assertFalse(grid.isShown());
        view.hideEmptyState();
        assertFalse(empty.isShown());
        assertTrue(grid.isShown());
    }

    @Test
    public void theButtonsReachTheClickListenerWithTheirTags() {
        final List<Object> tags = new ArrayList<Object>();
        view.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tags.add(v.getTag());
            }
        });
        // The ints are boxed to Integer, and findViewWithTag matches by equals. The listener must
        // see the tags in the order of the clicks.
        for (int tag : new int[] {3, 1, 0, 4}) {
            view.findViewWithTag(tag).performClick();
        }
        assertEquals(Arrays.<Object>asList(3, 1, 0, 4), tags);
    }

    private static Bitmap picture() {
        return Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    }

    private boolean textShown(String text) {
        View v = viewWithText(text);
        return v != null && v.isShown();
    }

    private View viewWithText(String text) {
        for (View v : all(view)) {
            // The whole text must match, so a view whose text only contains it is skipped.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the first match in breadth-first order, the one nearest the root. It throws if the
     * tree has none.
     */
    private <T extends View> T only(Class<T> type) {
        for (View v : all(view)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The list grows while it is read. Each group's children are appended after every view already
     * queued, which gives breadth-first order.
     */
    private static List<View> all(View root) {
        List<View> views = new ArrayList<View>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }
}
