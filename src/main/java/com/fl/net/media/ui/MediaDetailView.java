/*
 * Builds a detail screen entirely in code. The constructor assembles a header with icon, title,
 * subtitle and count, then a colored summary strip. Below that come a weighted scroll body
 * (thumbnail strip, icon bar, info table, capped description and a media grid with empty text) and
 * a bottom button row, with a hidden full-screen gallery stacked above everything. Setters fill
 * the texts afterward, and the image methods adjust bitmap density before feeding the strip and
 * gallery together. The header icon and three bottom controls share onClick, which forwards to one
 * external listener, while showGalleryAt and hideGallery toggle the overlay.
 */
package com.fl.net.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fl.net.x.fc.util.AssetLoader;
import com.fl.net.x.fc.util.Dimens;
import com.fl.net.x.fc.util.Texts;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own OnClickListener for the tagged controls and as the GalleryCallback given to the
 * thumbnail strip, so both routes land in methods of this class.
 */
public class MediaDetailView extends RelativeLayout implements View.OnClickListener, GalleryCallback{

    /**
     * Parent of every view except the gallery. It is added to this RelativeLayout first, so the
     * gallery added last draws over it, and hideGallery sets it visible again.
     */
    private LinearLayout rootLayout;
    private LinearLayout headerRow;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView summaryView;
    private LinearLayout detailRow;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private TextView countView;
    private LinearLayout buttonRow;

    private Button actionButton;

    private GridView gridView;
    private TextView emptyView;
    private LinearLayout infoColumn;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    private ImageView rightButton;
    private TextView bitrateView;
    private TextView sizeView;
    private TextView durationView;
    private TextView widthView;
    private LinearLayout titleRow;
    /**
     * Package-private, like collapsed, context and gallery below, so classes in this package, such
     * as the listener objects built with this view in the constructor, can read them.
     */
    TextView descriptionView;
    ImageView expandButton;


    /**
     * Null until setGridItems runs, and each call replaces it with a new adapter. That is why
     * setCallback checks for null and setGridItems reapplies the stored callback.
     */
    private GalleryAdapter gridAdapter;
    /**
     * Single receiver for every click routed through onClick; while it is null those clicks are
     * dropped.
     */
    private OnClickListener clickListener;
    Context context;
	/**
	 * Starts true and is never written inside this class, so any change to it comes from code with
	 * package access.
	 */
	boolean collapsed=true;
	private ImageView leftButton;
    ImgGallery gallery;
	
    /**
     * Kept so adapters created later by setGridItems get it too. It is null until setCallback is
     * called and is handed on as null in that case.
     */
    private AdapterCallback callback = null;
    private ThumbnailStrip thumbnailStrip;

    private LinearLayout infoBar;
    private LinearLayout mediaSection;
    private LinearLayout detailSection;

	/**
	 * Builds the whole tree at once, so every field view exists when construction ends and the
	 * setters can be called in any order. Children go into rootLayout top to bottom: header,
	 * summary strip, scroll body, divider and button row. The gallery overlay is added last,
	 * directly to this view.
	 */
	public MediaDetailView(Context context) {
		super(context);
		this.context = context;
		
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(0xfff0f0f0);
		addView(rootLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		headerRow = new LinearLayout(context);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		headerRow.setBackgroundColor(0xfff0f0f0);
		
        iconView = new ImageView(context);
        LinearLayout.LayoutParams iconRowParm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconView.setImageDrawable(AssetLoader.getDrawable(context, 17));
        iconRowParm.leftMargin=Dimens.dpToPx(context, 5);
        iconRowParm.topMargin=Dimens.dpToPx(context, 5);
        iconRowParm.bottomMargin=Dimens.dpToPx(context, 10);
        iconRowParm.rightMargin=Dimens.dpToPx(context, 10);
        
        
        infoColumn = new LinearLayout(context);
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams infoColumnParm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 with FILL_PARENT width lets the text column take whatever width the icon leaves
        // in headerRow.
        infoColumnParm.weight = 1;
        infoColumnParm.gravity = Gravity.CENTER_VERTICAL;
        
        titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(20);
        
        detailRow = new LinearLayout(context);
        detailRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams detailRowParm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        detailRowParm.weight = 1;
        detailRowParm.topMargin=Dimens.dpToPx(context, 5);

        // Shared by titleView and subtitleView. Weight 1 here and on countView splits detailRow's
        // spare width evenly between subtitle and count, and changing this object later would
        // affect both users.
        LinearLayout.LayoutParams titleParm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParm.weight = 1;

        subtitleView = new TextView(context);
        subtitleView.setSingleLine();
        subtitleView.setTextColor(Color.GRAY);
        subtitleView.setTextSize(15);
        
        countView = new TextView(context);
        LinearLayout.LayoutParams countViewParm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countViewParm.weight = 1;
        countViewParm.leftMargin=Dimens.dpToPx(context, 20);
        countView.setTextColor(Color.GRAY);
        countView.setTextSize(15);
        countView.setSingleLine();
        

        titleRow.addView(titleView, titleParm);
        
        detailRow.addView(subtitleView, titleParm);
        detailRow.addView(countView, countViewParm);
        
        infoColumn.addView(titleRow, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoColumn.addView(detailRow, detailRowParm);
        
        headerRow.addView(iconView, iconRowParm);
        headerRow.addView(infoColumn, infoColumnParm);
        
        rootLayout.addView(headerRow, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout summaryRow = new LinearLayout(context);
		summaryRow.setBackgroundColor(0xff00b0e8);
		summaryRow.setOrientation(LinearLayout.HORIZONTAL);
        
        summaryView = new TextView(context);
        LinearLayout.LayoutParams summaryViewParm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        summaryViewParm.leftMargin=Dimens.dpToPx(context, 10);
        summaryViewParm.topMargin=Dimens.dpToPx(context, 5);
        summaryViewParm.bottomMargin=Dimens.dpToPx(context, 5);
        // A single line keeps the strip one text row tall whatever setSummary receives.
        summaryView.setSingleLine();
        summaryView.setTextColor(Color.WHITE);
        summaryView.setTextSize(15);
        summaryRow.addView(summaryView, summaryViewParm);

        rootLayout.addView(summaryRow, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        
		
        scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 on a WRAP_CONTENT height makes the scroll area absorb all vertical space the
        // header, summary strip and button row leave, which keeps the button row pinned at the
        // bottom.
        scrollParam.weight = 1.0f;
        rootLayout.addView(scrollView, scrollParam);
        
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds only one direct child, so every scrolling section is added to
        // contentLayout rather than to scrollView.
        scrollView.addView(contentLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        thumbnailStrip = new ThumbnailStrip(context);
        LinearLayout.LayoutParams thumbParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Hands the strip this view as its GalleryCallback, whose showGalleryAt opens the overlay
        // at a given index.
        thumbnailStrip.setGalleryCallback(this);
        contentLayout.addView(thumbnailStrip, thumbParam);
        
        LinearLayout firstLine = new LinearLayout(context);
        // The height is a literal 1, which LayoutParams reads as pixels, so this divider and the
        // ones built the same way below are one pixel tall.
        LinearLayout.LayoutParams firstLineParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
        firstLineParam.leftMargin=Dimens.dpToPx(context, 3);
        firstLineParam.rightMargin=Dimens.dpToPx(context, 3);
        firstLine.setBackgroundColor(0xffa0a0a0);
        firstLine.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(firstLine, firstLineParam);
        
        
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        param.leftMargin=Dimens.dpToPx(context, 5);
        param.topMargin=Dimens.dpToPx(context, 5);
        param.bottomMargin=Dimens.dpToPx(context, 5);
        // iconParam is reused for every info bar child after the first icon, giving each a left
        // gap. The first icon gets firstIconParam with no margin, so the bar starts flush with its
        // own margin.
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParam.leftMargin=Dimens.dpToPx(context, 10);
        iconParam.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams firstIconParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        firstIconParam.gravity = Gravity.CENTER_VERTICAL;
        
        infoBar = new LinearLayout(context);
        infoBar.setOrientation(LinearLayout.HORIZONTAL);
        
        firstIcon = new ImageView(context);
        firstIcon.setBackgroundDrawable(AssetLoader.getDrawable(context, 1));
        TextView firstText = new TextView(context);
        firstText.setSingleLine();
        firstText.setTextSize(15);
        firstText.setTextColor(Color.BLACK);
        
        secondIcon = new ImageView(context);
        secondIcon.setBackgroundDrawable(AssetLoader.getDrawable(context, 2));
        TextView secondText = new TextView(context);
        secondText.setSingleLine();
        secondText.setTextSize(15);
        secondText.setTextColor(Color.BLACK);
        
        thirdIcon = new ImageView(context);
        thirdIcon.setBackgroundDrawable(AssetLoader.getDrawable(context, 3));
        TextView thirdText = new TextView(context);
        thirdText.setSingleLine();
        thirdText.setTextSize(15);
        thirdText.setTextColor(Color.BLACK);
        
        infoBar.addView(firstIcon, firstIconParam);
        infoBar.addView(firstText, iconParam);
        infoBar.addView(secondIcon, iconParam);
        infoBar.addView(secondText, iconParam);
        infoBar.addView(thirdIcon, iconParam);
        infoBar.addView(thirdText, iconParam);
        
        infoBar.setBackgroundColor(0xfff0f0f0);
        
        contentLayout.addView(infoBar, param);
        
        
        
        // Holds the divider, the two-row info table, the description header, the text and the
        // expand control, stacked vertically before the section joins contentLayout.
        detailSection = new LinearLayout(context);
        detailSection.setOrientation(LinearLayout.VERTICAL);
        detailSection.setBackgroundColor(0xfff0f0f0);
        
        LinearLayout secondLine = new LinearLayout(context);
        LinearLayout.LayoutParams secondLineParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
        secondLineParam.leftMargin=Dimens.dpToPx(context, 3);
        secondLineParam.rightMargin=Dimens.dpToPx(context, 3);
        secondLine.setBackgroundColor(0xffa0a0a0);
        secondLine.setOrientation(LinearLayout.HORIZONTAL);
        detailSection.addView(secondLine, secondLineParam);
        
        TableLayout firstInfoGrid = new TableLayout(context);
        TableRow firstRow = new TableRow(context);
        // TableLayout rows need TableLayout.LayoutParams to carry margins; this top margin
        // separates the table from the divider above.
        TableLayout.LayoutParams firstRowParam = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        firstRowParam.topMargin=Dimens.dpToPx(context, 10);
        TableRow secondRow = new TableRow(context);
        TableLayout.LayoutParams secondRowParam = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        secondRowParam.topMargin=Dimens.dpToPx(context, 5);
        secondRowParam.bottomMargin=Dimens.dpToPx(context, 5);
        // One params object serves all four cells. Weight 1 splits each row's width evenly between
        // its two cells, and TruncateAt.END ellipsizes an overlong value instead of letting it
        // push the other cell.
        TableRow.LayoutParams infoViewParam = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoViewParam.weight=1;
        infoViewParam.leftMargin=Dimens.dpToPx(context, 5);
        
        widthView = new TextView(context);
        widthView.setSingleLine();
        widthView.setTextSize(16);
        widthView.setTextColor(Color.GRAY);
        widthView.setSingleLine();
        widthView.setEllipsize(TruncateAt.END);
        sizeView = new TextView(context);
        sizeView.setSingleLine();
        sizeView.setTextSize(16);
        sizeView.setTextColor(Color.GRAY);
        sizeView.setSingleLine();
        sizeView.setEllipsize(TruncateAt.END);
        bitrateView = new TextView(context);
        bitrateView.setSingleLine();
        bitrateView.setTextSize(16);
        bitrateView.setTextColor(Color.GRAY);
        bitrateView.setEllipsize(TruncateAt.END);
        durationView = new TextView(context);
        durationView.setSingleLine();
        durationView.setTextSize(16);
        durationView.setTextColor(Color.GRAY);
        durationView.setSingleLine();
        durationView.setEllipsize(TruncateAt.END);
        // widthView and sizeView share the first row and bitrateView and durationView the second;
        // setWidthText, setSize, setBitrateText and setDurationText fill them.
        firstRow.addView(widthView, infoViewParam);
        firstRow.addView(sizeView, infoViewParam);
        secondRow.addView(bitrateView, infoViewParam);
        secondRow.addView(durationView, infoViewParam);
        
        firstInfoGrid.addView(firstRow, firstRowParam);
        firstInfoGrid.addView(secondRow, secondRowParam);
        
        detailSection.addView(firstInfoGrid,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
	    LinearLayout descriptionHeader = new LinearLayout(context);
	    LinearLayout.LayoutParams descriptionHeaderParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    descriptionHeader.setOrientation(LinearLayout.HORIZONTAL);
	    
	    TextView aboutTitle = new TextView(context);
	    aboutTitle.setText(Texts.descriptionTitle);
	    aboutTitle.setTextSize(18);
	    aboutTitle.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams aboutTitleParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        aboutTitleParam.leftMargin=Dimens.dpToPx(context, 5);
        descriptionHeader.addView(aboutTitle,aboutTitleParam);
        
	    LinearLayout aboutLine = new LinearLayout(context);
	    // An empty LinearLayout with WRAP_CONTENT width measures zero wide, so weight 1 alone
	    // stretches this one-pixel line across the rest of the row after the title.
	    // CENTER_VERTICAL puts the line level with the middle of the title.
	    LinearLayout.LayoutParams aboutLineParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);
	    aboutLineParam.weight=1;
	    aboutLineParam.leftMargin=Dimens.dpToPx(context, 3);
	    aboutLineParam.rightMargin=Dimens.dpToPx(context, 3);
	    aboutLineParam.gravity = Gravity.CENTER_VERTICAL;
	    aboutLine.setBackgroundColor(0xffa0a0a0);
	    aboutLine.setOrientation(LinearLayout.HORIZONTAL);
	    descriptionHeader.addView(aboutLine,aboutLineParam);
        
	    detailSection.addView(descriptionHeader,descriptionHeaderParam);
	    
	    descriptionView = new TextView(context);
        LinearLayout.LayoutParams descriptionViewParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        descriptionViewParam.topMargin=Dimens.dpToPx(context, 5);
        descriptionViewParam.leftMargin=Dimens.dpToPx(context, 5);
        descriptionViewParam.rightMargin=Dimens.dpToPx(context, 5);
        descriptionView.setTextColor(Color.GRAY);
        descriptionView.setTextSize(15);
        // Capped at five lines. Taps on this text and on expandButton go to their own listener
        // objects, not through onClick.
        descriptionView.setMaxLines(5);
        descriptionView.setOnClickListener(new DescriptionClickListener(this));
        
        RelativeLayout moreLayout = new RelativeLayout(context);
        expandButton = new ImageView(context);
	    // LayoutParams resolves to RelativeLayout.LayoutParams because this class extends
	    // RelativeLayout, which is what makes addRule available for right alignment.
	    LayoutParams expandLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    expandLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    expandLp.rightMargin=Dimens.dpToPx(context, 10);
	    expandButton.setBackgroundDrawable(AssetLoader.getDrawable(this.context, 4));
	    expandButton.setOnClickListener(new ExpandClickListener(this));
	    
        moreLayout.addView(expandButton,expandLp);
	    
	    detailSection.addView(descriptionView,descriptionViewParam);
	    detailSection.addView(moreLayout,LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
	    
	    contentLayout.addView(detailSection,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	    
	    mediaSection = new LinearLayout(context);
	    mediaSection.setOrientation(LinearLayout.VERTICAL);
	    mediaSection.setBackgroundColor(0xfff0f0f0);
	    
        LinearLayout thirdLine = new LinearLayout(context);
        LinearLayout.LayoutParams thirdLineParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
        thirdLineParam.leftMargin=Dimens.dpToPx(context, 3);
        thirdLineParam.rightMargin=Dimens.dpToPx(context, 3);
        thirdLine.setBackgroundColor(0xffa0a0a0);
        thirdLine.setOrientation(LinearLayout.HORIZONTAL);
        mediaSection.addView(thirdLine, thirdLineParam);
        
	    
	    FrameLayout mediaHeader = new FrameLayout(context);
	    LinearLayout.LayoutParams mediaHeaderParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    mediaHeaderParam.topMargin = Dimens.dpToPx(context, 5);
	    mediaHeaderParam.leftMargin = Dimens.dpToPx(context, 5);
	    mediaHeaderParam.bottomMargin = Dimens.dpToPx(context, 5);
	    
	    mediaSection.addView(mediaHeader,mediaHeaderParam);
	    TextView mediaHeaderTitle = new TextView(context);
	    // Html.fromHtml turns any markup in Texts.mediaTitle into styled text instead of showing
	    // the tags literally.
	    mediaHeaderTitle.setText(Html.fromHtml(Texts.mediaTitle));
	    FrameLayout.LayoutParams mediaHeaderTitleParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    mediaHeaderTitleParam.gravity = Gravity.CENTER_VERTICAL;
	    mediaHeaderTitle.setTextColor(0xff404040);
	    mediaHeaderTitle.setTextSize(18);
	    
	    StateListDrawable mediaHeaderIconDrawables = new StateListDrawable();
	    // Order matters. A StateListDrawable uses the first state set that matches, and a pressed
	    // view is also enabled, so the pressed image must be added before the enabled one or it
	    // would never show.
	    mediaHeaderIconDrawables.addState(new int[]{android.R.attr.state_pressed}, AssetLoader.getDrawable(this.context, 7));
	    mediaHeaderIconDrawables.addState(new int[]{android.R.attr.state_enabled}, AssetLoader.getDrawable(this.context, 6));
	    
	    mediaHeader.addView(mediaHeaderTitle,mediaHeaderTitleParam);
	    
	    ImageView mediaHeaderIcon = new ImageView(context);
	    FrameLayout.LayoutParams mediaHeaderIconParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    mediaHeaderIconParam.gravity=Gravity.CENTER_VERTICAL|Gravity.RIGHT;
	    mediaHeaderIconParam.rightMargin = Dimens.dpToPx(context, 5);
	    mediaHeaderIcon.setImageDrawable(mediaHeaderIconDrawables);
	    // onClick passes this view on unchanged, so its tag 4 is available to the external
	    // listener to tell it apart from the bottom controls tagged 3, 0 and 1.
	    mediaHeaderIcon.setTag(4);
        mediaHeaderIcon.setOnClickListener(this);
	    
	    mediaHeader.addView(mediaHeaderIcon,mediaHeaderIconParam);
	    
	    LinearLayout fourthLine = new LinearLayout(context);
	    LinearLayout.LayoutParams fourthLineParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
	    fourthLineParam.leftMargin=Dimens.dpToPx(context, 3);
	    fourthLineParam.rightMargin=Dimens.dpToPx(context, 3);
	    fourthLine.setBackgroundColor(0xffa0a0a0);
	    fourthLine.setOrientation(LinearLayout.HORIZONTAL);
	    mediaSection.addView(fourthLine, fourthLineParam);
	    
	    
	    FrameLayout mediaLayout = new FrameLayout(context);
	    LinearLayout.LayoutParams mediaLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    mediaLayoutParam.topMargin=Dimens.dpToPx(context, 5);
	    mediaLayoutParam.bottomMargin=Dimens.dpToPx(context, 5);

	    emptyView = new TextView(context);
	    emptyView.setText(Texts.emptyText);
	    emptyView.setTextColor(Color.BLACK);
	    emptyView.setTextSize(20);
        FrameLayout.LayoutParams empFrameParm = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        empFrameParm.gravity=Gravity.CENTER;
        // emptyView and gridView share one FrameLayout, and the grid is added second so it draws
        // above the text. showEmptyState, hideEmptyState and setGridItems decide which one shows.
        mediaLayout.addView(emptyView, empFrameParm);
        
        gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(LayoutParams.WRAP_CONTENT);
        gridView.setColumnWidth(LayoutParams.WRAP_CONTENT);        
        // STRETCH_COLUMN_WIDTH spreads the row's spare width over the four columns set above.
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        mediaLayout.addView(gridView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
	    mediaSection.addView(mediaLayout,mediaLayoutParam);
	    
	    contentLayout.addView(mediaSection,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	    
	    
	    // Unlike the grey dividers this one is black. It sits in rootLayout between the scroll
	    // area and the button row, so it does not scroll with the content.
	    LinearLayout lastLine = new LinearLayout(context);
        LinearLayout.LayoutParams lastParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
        lastLine.setBackgroundColor(0xff000000);
        lastLine.setOrientation(LinearLayout.HORIZONTAL);
        

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setBackgroundColor(0xfff0f0f0);
        LinearLayout.LayoutParams buttonRowParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        int btnRowMargin = Dimens.dpToPx(context, 5);
        buttonRowParam.bottomMargin=btnRowMargin;
        buttonRowParam.topMargin=btnRowMargin;
        buttonRowParam.leftMargin=btnRowMargin;
        
        LinearLayout leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams leftLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayoutParam.rightMargin=Dimens.dpToPx(context, 5);
        leftLayoutParam.gravity = Gravity.CENTER_VERTICAL;

        StateListDrawable leftBtnDrawables = new StateListDrawable();
        leftBtnDrawables.addState(new int[]{android.R.attr.state_pressed}, AssetLoader.getDrawable(context, 9));
        leftBtnDrawables.addState(new int[]{android.R.attr.state_enabled}, AssetLoader.getDrawable(context, 8));
        
        leftButton = new ImageView(context);
        leftButton.setFocusable(true);
        leftButton.setClickable(true);
        leftButton.setTag(3);
        leftButton.setOnClickListener(this);
        leftButton.setImageDrawable(leftBtnDrawables);
        
        TextView leftText = new TextView(context);
        // Shared by both icons and both captions in the two side columns, so changing it later
        // alters all four.
        LinearLayout.LayoutParams leftTextParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTextParam.gravity=Gravity.CENTER_HORIZONTAL;
	    leftText.setText(Texts.leftButtonText);
	    leftText.setSingleLine();
	    leftText.setTextColor(Color.BLACK);
	    leftText.setTextSize(10);
        leftLayout.addView(leftButton, leftTextParam);
        leftLayout.addView(leftText, leftTextParam);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rightLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLayoutParam.leftMargin=Dimens.dpToPx(context, 5);
        rightLayoutParam.rightMargin=Dimens.dpToPx(context, 5);
        rightLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        

        rightButton = new ImageView(context);
        rightButton.setFocusable(true);
        rightButton.setClickable(true);
        rightButton.setTag(0);
        rightButton.setOnClickListener(this);
        
        StateListDrawable rightBtnDrawables = new StateListDrawable();
        rightBtnDrawables.addState(new int[]{android.R.attr.state_pressed}, AssetLoader.getDrawable(context, 13));
        rightBtnDrawables.addState(new int[]{android.R.attr.state_enabled}, AssetLoader.getDrawable(context, 12));   
        
        // Set as background instead of image, unlike leftButton. With no source image, the
        // ImageView's minimum size comes from this background drawable.
        rightButton.setBackgroundDrawable(rightBtnDrawables);
        TextView rightText = new TextView(context);
        rightText.setText(Texts.rightButtonText);
	    rightText.setSingleLine();
        rightText.setTextColor(Color.BLACK);
        rightText.setTextSize(10);
        rightLayout.addView(rightButton, leftTextParam);
        rightLayout.addView(rightText, leftTextParam);
        
        actionButton = new Button(context);
        actionButton.setText(Texts.actionButtonText);
        actionButton.setTag(1);
        actionButton.setOnClickListener(this);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(20);
		StateListDrawable actionBtnStateDrawable=new StateListDrawable();
		// Same pressed-before-enabled order as the other state lists.
		actionBtnStateDrawable.addState(new int[]{android.R.attr.state_pressed}, AssetLoader.getStretchDrawable(this.context, 11));
		actionBtnStateDrawable.addState(new int[]{android.R.attr.state_enabled}, AssetLoader.getStretchDrawable(this.context, 10));
		actionButton.setBackgroundDrawable(actionBtnStateDrawable);

        // Weight 1 gives the action button the row width left between the two side columns.
        LinearLayout.LayoutParams actionParm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        actionParm.weight=1;
        actionParm.leftMargin=Dimens.dpToPx(context, 5);
        actionParm.rightMargin=Dimens.dpToPx(context, 5);
        actionParm.gravity = Gravity.CENTER_VERTICAL;

        // Added in this order so the weighted action button sits between the two icon columns.
        buttonRow.addView(leftLayout, leftLayoutParam);
        buttonRow.addView(actionButton, actionParm);
        buttonRow.addView(rightLayout, rightLayoutParam);

        // Added after the weighted scroll view, so the divider and button row stay below it rather
        // than scrolling with the content.
        rootLayout.addView(lastLine, lastParam);
        rootLayout.addView(buttonRow, buttonRowParam);
        
        /***************************************
         * 									 *
         * Here is the code for the ImgGallery:
         * 									 *
         ***************************************/
        
        gallery = new ImgGallery(context,LayoutParams.FILL_PARENT);
        gallery.setSpacing(Dimens.dpToPx(context, 10));
		gallery.setUnselectedAlpha(1.1f);
		gallery.setBackgroundColor(0xd0000000);
		gallery.setPadding(0, Dimens.dpToPx(context, 10), 0, Dimens.dpToPx(context, 20));
		gallery.setArrows(AssetLoader.getBitmap(context,14),AssetLoader.getBitmap(context,15));
		
		LayoutParams gallery_param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// A subject of 0 turns these alignment rules off, so the overlay's placement and size come
		// only from its FILL_PARENT dimensions.
		gallery_param.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		gallery_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
		// Added after rootLayout, so when visible it draws over the whole screen. It starts GONE
		// and showGalleryAt opens it.
		addView(gallery, gallery_param);
		gallery.setVisibility(GONE);
		
		
		gallery.setFadingEdgeLength(0);
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));

	}

	/**
	 * Up to 1024 the value is rounded up to a whole number with the small unit. Above 1024 it is
	 * divided by 1024 and truncated, not rounded, to two decimals with the large unit. For
	 * example, 1536 gives 150 then 1.5, and 2047 gives 199.9, cut to 199, then 1.99. 1024 itself
	 * stays in the small unit as 1024, and 10.2 becomes 11.
	 */
	private String formatSize(float size)
	{
		int showSize;
		if (size>1024){
			
			showSize=((int)(size/1024f*100));
			return ""+ showSize/100f+Texts.largeSizeUnit;
		}
		showSize=(int)Math.ceil(size);
		return ""+showSize+Texts.smallSizeUnit;
		
	}
	
	/**
	 * Writes into the table cell beside widthView, after formatSize has chosen the unit and
	 * rounding.
	 */
	public void setSize(float size)
    {
        sizeView.setText(Texts.sizePrefix+formatSize(size));
    }
    
	public void setCount(int count) {
		countView.setText(Texts.countPrefix+count);
		
	}

	public void setIcon(Bitmap icon) {
		iconView.setImageDrawable(AssetLoader.toDrawable(getContext(), icon));
	}

	/**
	 * Replaces one slot in both the thumbnail strip and the gallery, so both show the same bitmap
	 * at index. The bitmap is changed in place and must not be null.
	 */
	public void showImage(Bitmap image,int index)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // Marks the bitmap as denser than the screen, so it is scaled to 0.8 of its pixel size
        // when drawn. On a 240 dpi screen the density becomes 300, and a 500 px wide image draws
        // 400 px wide; the int cast truncates, so 213 becomes 266.
        image.setDensity((int) (metrics.densityDpi / 0.8f));

        thumbnailStrip.setImage(image,index);
        gallery.setImage(image,index);
    }


	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	


	/**
	 * Can come before or after setGridItems. The value is kept for adapters built later and pushed
	 * to the current adapter if one exists.
	 */
	public void setCallback(AdapterCallback adaptercallback)
    {
        this.callback = adaptercallback;
        if(gridAdapter!=null){
        	gridAdapter.setCallback(adaptercallback);
        }
    }

	public void setTitle(String name) {
		titleView.setText(name);
	}
	 
	/**
	 * Every element must be a Bitmap. The unchecked cast means anything else throws
	 * ClassCastException inside the loop, before either viewer is updated. Densities are set on
	 * the caller's own bitmaps, then the same list goes to the gallery and the strip, and an empty
	 * list is passed on unchanged.
	 */
	public void setImages(List images)
	{
		for (Bitmap b : (List<Bitmap>) images) {
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager)context
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			b.setDensity((int) (metrics.densityDpi / 0.8f));

		}
         
        gallery.setImages(images);
        thumbnailStrip.setImages(images);
    }
	 
    /**
     * Returns true only when the overlay was visible and has now been hidden, so a caller can tell
     * whether the gallery took the request. When the overlay is already GONE, nothing changes and
     * false comes back.
     */
    public boolean hideGallery()
    {
        if (gallery.getVisibility()== VISIBLE)
        {
            gallery.setVisibility(GONE);
            rootLayout.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * INVISIBLE rather than GONE keeps the grid's measured space in the shared frame, so the
     * section keeps its height while the empty text is centered over it.
     */
    public void showEmptyState() {
    	gridView.setVisibility(View.INVISIBLE);
    	emptyView.setVisibility(View.VISIBLE);
    }

	@Override
	public void showGalleryAt(int index) {
		gallery.setVisibility(VISIBLE);
		gallery.setSelection(index);
	}
	
    public void setSubtitle(String name)
    {
        subtitleView.setText(name);
    }
    
    /**
     * Builds a fresh adapter for items on every call and gives it the callback stored by
     * setCallback, which may be null. It then switches the frame from empty text to grid, even for
     * an empty list, so only showEmptyState brings the empty text back.
     */
    public void setGridItems(List items)
    {
		gridAdapter = new GalleryAdapter(context, items);
		gridAdapter.setCallback(this.callback);
		gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
		gridView.setFocusable(false);
		gridView.setVisibility(View.VISIBLE);
    	emptyView.setVisibility(View.GONE);
    }
    
    /**
     * The same visibility switch as the end of setGridItems, without touching the adapter.
     */
    public void hideEmptyState()
    {
    	gridView.setVisibility(View.VISIBLE);
    	emptyView.setVisibility(View.GONE);
    }
    
    /**
     * Fills both viewers with count references to the one bitmap from AssetLoader, so every slot
     * shares a single Bitmap object until showImage replaces it. The density is set here and again
     * by setImages to the same value. A count of 0 gives an empty list, and a negative count makes
     * the ArrayList constructor throw IllegalArgumentException.
     */
    public void setPlaceholderImages(int count)
    {
        Bitmap placeholder = AssetLoader.getBitmap(getContext(), 16);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        placeholder.setDensity((int) (metrics.densityDpi / 0.8f));
        
        List<Bitmap> placeholders = new ArrayList<Bitmap>(count);
        for (int i = 0; i < count; i++)
        {
            placeholders.add(placeholder);
        }
        
        setImages(placeholders);
    }

	/**
	 * This setter and the size, duration, bitrate and count setters prepend a fixed label from
	 * Texts. setTitle, setSubtitle, setDescription and setSummary show their string unchanged.
	 */
	public void setWidthText(String width) {
		widthView.setText(Texts.widthPrefix+width);
		
	}
	public void setDurationText(String duration) {
		durationView.setText(Texts.durationPrefix+duration);
		
	}
	
	public void setBitrateText(String s){
	    bitrateView.setText(Texts.bitratePrefix+s);
	}
	
	public void setDescription(String s){
	    descriptionView.setText(s);
	}

	public void setSummary(String s) {
		summaryView.setText(s);
	}

	/**
	 * Overwrites the label set from Texts.actionButtonText in the constructor.
	 */
	public void setButtonText(String s) {
		actionButton.setText(s);
		
	}

	@Override
	public void onClick(View v) {
		if (this.clickListener != null)
			this.clickListener.onClick(v);
	}

}
