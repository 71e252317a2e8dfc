/*
 * Draws a horizontal progress track: a thin grey bar across the padded width, evenly spaced node
 * markers on it, a main label above each marker (optionally led by a downloaded icon) and a
 * description below it. setNodes stores the list and invalidates, then onDraw calls drawNodes.
 * drawNodes renders everything into an offscreen layer so that markers drawn with PorterDuff SRC
 * can cut the bar beneath them. Icons are fetched lazily by loadIcon, cached on the Node, and
 * shown by the redraw that the load triggers. onMeasure takes its height from the marker and the
 * two text lines, while the width follows the parent's spec.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnolia.hnairlib.utils.ImageUitls;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点进度指示控件：一条横线上均匀排列若干节点，节点上方绘制主文字（可带图标），下方绘制描述文字。
 */
public class SegNodeView extends View {


    /**
     * Drawn in list order from left to right and replaced wholesale by setNodes; a null or empty
     * list draws nothing.
     */
    public List<Node> nodes = new ArrayList<>();

    /**
     * Marker circle radius in pixels (4dp, set in init); with gap it fixes each node slot at
     * radius * 2 + gap.
     */
    public int radius;

    /**
     * Used both as the circle stroke width and as the thickness of the horizontal bar (1dp).
     */
    public int gap;
    public Paint bitmapPaint;
    public Paint textPaint;
    public Paint descPaint;
    /**
     * Distance of the label baseline above the vertical centre (drawNodes adds another 6px); also
     * part of the measured height.
     */
    public int labelOffset = Utils.dpToPxCeil(getContext(), 10);
    /**
     * Space between the vertical centre and the top of the description line.
     */
    public int descOffset = Utils.dpToPxCeil(getContext(), 4);

    public SegNodeView(Context context) {
        super(context);
        init();
    }

    public SegNodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Lays out nodeSize slots of width singleNodeLen so the first starts at the left padding and
     * the last ends at the right padding, with equal free space between them. Example: canvasWidth
     * 300, radius 8 and gap 2 give slots of 18; for 3 nodes spaceWidth is (300 - 54) / 2 = 123, so
     * the slots start at 0, 141 and 282. With one node spaceWidth is 0 and that node sits at the
     * left.
     */
    public final void drawNodes(Canvas canvas) {
        if (nodes == null || nodes.size() == 0) {
            return;
        }

        int nodeSize = nodes.size();
        int canvasWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int canvasHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int singleNodeLen = radius * 2 + gap;
        float spaceWidth = nodeSize > 1 ? (canvasWidth - singleNodeLen * nodeSize) / ((float) nodeSize - 1) : 0f;

        // Top of the bar, raised by half its thickness so the gap-high strip is centred on the
        // middle of the content area.
        float lineOffsetY = canvasHeight / 2f + getPaddingTop() - (float) gap / 2f;

        // Everything goes into a layer covering the whole view, so the SRC mode below replaces
        // pixels only in this layer; restoreToCount then composites the result onto the real
        // canvas.
        int saved = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        Bitmap lineBitmap = createLineBitmap(canvasWidth, gap);
        canvas.drawBitmap(lineBitmap, getPaddingLeft(), lineOffsetY, bitmapPaint);

        for (int i = 0; i < nodeSize; i++) {
            Node node = nodes.get(i);
            Bitmap circleBitmap;
            // A positive imageId uses that drawable resource as the marker; otherwise, including a
            // null node or the default -1, a hollow circle the size of a slot is built.
            if (node != null && Node.getImageId(node) > 0) {
                circleBitmap = ImageUitls.createBitmapFromResourceId(Node.getImageId(node));
            } else {
                circleBitmap = createCircleBitmap(radius, gap);
            }
            float offsetX = getPaddingLeft() + i * (spaceWidth + singleNodeLen);
            // The first marker stays flush with the left of its slot, the last is pushed right so
            // its right edge meets the slot end, and middle markers are centred; this only shifts
            // anything when a resource bitmap is not singleNodeLen wide.
            if (i != 0) {
                offsetX = i == nodeSize - 1 ?
                        offsetX + (singleNodeLen - circleBitmap.getWidth()) :
                        offsetX + (singleNodeLen - circleBitmap.getWidth()) / 2f;
            }
            float offsetY = getPaddingTop() + canvasHeight / 2f - circleBitmap.getHeight() / 2f;

            float startCircleX = offsetX;
            float startCircleY = offsetY;

            float labelY = getPaddingTop() + canvasHeight / 2f - labelOffset - 6f;
            float descY = getPaddingTop() + canvasHeight / 2f + descOffset + getTextHeight(descPaint);

            // Both texts are centred on this x because both paints use Align.CENTER.
            float centerX = offsetX + circleBitmap.getWidth() / 2f;

            String imageUrl = node != null ? node.getImageUrl() : null;
            Bitmap bitmap = null;
            // With no cached bitmap a load is started and this pass draws the label without the
            // icon; the load callback invalidates, so a later pass shows it.
            if (!TextUtils.isEmpty(imageUrl)) {
                bitmap = node.getBitmap();
                if (bitmap == null) {
                    loadIcon(node);
                }
            }

            String mainText = node != null ? node.getMainText() : null;
            if (!TextUtils.isEmpty(mainText)) {
                float drawX = centerX;
                // The icon sits left of the label, and the label moves right by half of (icon
                // width + 4). Example: centerX 100, text 40 wide, icon 32 wide gives an icon from
                // x 60 to 92 and text from 98 to 138.
                if (bitmap != null) {
                    float stringWidth = textPaint.measureText(mainText);
                    canvas.drawBitmap(bitmap, centerX - stringWidth / 2f - bitmap.getWidth() / 2f - 4f, labelY - getTextHeight(textPaint) + 4f, bitmapPaint);
                    drawX = centerX + (bitmap.getWidth() + 4f) / 2f;
                }
                canvas.drawText(mainText, drawX, labelY, textPaint);
            }

            String bottomText = node != null ? node.getBottomText() : null;
            if (!TextUtils.isEmpty(bottomText)) {
                canvas.drawText(bottomText, centerX, descY, descPaint);
            }

            // Markers are drawn only when isPlaceholder holds, so a node whose imageId is exactly
            // 0 gets no marker and the bar runs through it.
            if (isPlaceholder(node)) {
                // SRC 模式绘制节点图，覆盖其下方的横线
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                canvas.drawBitmap(circleBitmap, startCircleX, startCircleY, bitmapPaint);
                // Reset so the bar and icons on the next pass blend normally instead of replacing
                // pixels.
                bitmapPaint.setXfermode(null);
            }

        }

        canvas.restoreToCount(saved);
    }

    /**
     * Full line height from font top to bottom, truncated to whole pixels.
     */
    public final int getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) (fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * Called from both constructors: sets a software layer, derives radius and gap from dp
     * (rounded up), and prepares two text paints that start identical at 10sp in the same colour.
     */
    public final void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        radius = Utils.dpToPxCeil(getContext(), 4);
        gap = Utils.dpToPxCeil(getContext(), 1);
        bitmapPaint = new Paint();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.spToPx(getContext(), 10));
        textPaint.setColor(0xff444d54);

        descPaint = new Paint();
        descPaint.setAntiAlias(true);
        descPaint.setTextAlign(Paint.Align.CENTER);
        descPaint.setTextSize(Utils.spToPx(getContext(), 10));
        descPaint.setColor(0xff444d54);

    }

    /**
     * True for a null node and for any non-zero imageId, so default nodes (imageId -1) count and
     * get the circle marker.
     */
    public final boolean isPlaceholder(Node node) {
        if (node == null) {
            return true;
        }
        return Node.getImageId(node) != 0;
    }

    /**
     * Requests a 16dp square bitmap; the callback stores it on the node and invalidates. The node
     * must have a non-empty URL, which drawNodes checks before calling.
     */
    public final void loadIcon(final SegNodeView.Node node) {
        Glide.with(this)
                .asBitmap()
                .load(node.getImageUrl())
                .into(new SimpleTarget<Bitmap>(Utils.dpToPxCeil(getContext(), 16), Utils.dpToPxCeil(getContext(), 16)) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        node.setBitmap(resource);
                        SegNodeView.this.invalidate();
                    }
                });
    }

    /**
     * The side is radius * 2 + strokeWidth so a stroke centred on the radius fits: radius 8 and
     * stroke 2 give an 18px bitmap whose outer ring edge is 9px from the centre. The inside stays
     * transparent, which under SRC erases the bar inside the ring.
     */
    public final Bitmap createCircleBitmap(int radius, int strokeWidth) {
        int bitmapWidth = radius * 2 + strokeWidth;
        int bitmapHeight = radius * 2 + strokeWidth;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(0xff9b9b9b);
        canvas.drawCircle(bitmapWidth / 2, bitmapHeight / 2, radius, paint);
        return bitmap;
    }

    /**
     * Solid light-grey strip filling the whole bitmap; drawNodes sizes it to the padded width and
     * gap height.
     */
    public final Bitmap createLineBitmap(int bitmapWidth, int bitmapHeight) {
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(0xffd2d2d2);
        canvas.drawRect(0, 0, bitmapWidth, bitmapHeight, paint);

        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNodes(canvas);
    }

    /**
     * Height is radius * 2 plus both text heights and both offsets; padding and gap are not added.
     * Width is the spec size whatever its mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = radius * 2 +
                getTextHeight(textPaint) + labelOffset +
                getTextHeight(descPaint) + descOffset;

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
    }

    /**
     * Only invalidates, because the measured height does not depend on the nodes.
     */
    public void setNodes(List<Node> nodes) {
        this.nodes = nodes;
        invalidate();
    }

    /**
     * Per-node data; drawNodes reads imageId, imageUrl, the cached bitmap, mainText and
     * bottomText.
     */
    public static class Node {
        /**
         * -1 means no resource image, since drawNodes uses a resource only when imageId is
         * positive.
         */
        public int imageId = -1;
        public String topText;
        public String hintText;
        public boolean selected;
        public String mainText;
        public String subText;
        public String imageUrl;
        /**
         * Icon cached by loadIcon from imageUrl; while it is null and a URL is set, drawNodes
         * starts a load.
         */
        public Bitmap bitmap;
        public String bottomText;

        public String getTopText() {
            return topText;
        }

        public Node setTopText(String topText) {
            this.topText = topText;
            return this;
        }

        public String getHintText() {
            return hintText;
        }

        public Node setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public String getBottomText() {
            return bottomText;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Node setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Node setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Node setBottomText(String desc) {
            this.bottomText = desc;
            return this;
        }

        public String getSubText() {
            return subText;
        }

        public Node setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        public String getMainText() {
            return mainText;
        }

        public Node setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public static int getImageId(Node n) {
            return n.imageId;
        }

        public Node setMainText(String mainText) {
            this.mainText = mainText;
            return this;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
