/*
 * A labeled form row inflated from one layout, showing a title, an optional plus-prefixed area
 * code, an edit field, an indicator icon, a required marker, and a warning line with an optional
 * message. Initialization reads the styled attributes and passes every value through the public
 * setters, so values set in XML and in code follow the same path. When the content is not editable
 * or the row is disabled, the row intercepts touches. Its own click listener and selector
 * background then respond instead of the field. setWarn, setWarnMessage and clearValidationMessage
 * control the warning line and message.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalnolia.melrefen.R

@Suppress("unused")
class CommonEditItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var requiredView: TextView
    private lateinit var titleView: TextView
    private lateinit var areaCodeView: TextView
    private lateinit var editText: SelectAirportEditText
    private lateinit var indicatorView: ImageView
    private lateinit var warnLine: View
    private lateinit var validationMessageView: TextView
    /**
     * Mirrors the editable flag; onInterceptTouchEvent reads it to decide which view gets touches.
     */
    private var contentEdit: Boolean = false
    /**
     * Looked up on every click by the listeners installed in initView, so listeners assigned after
     * construction still take effect.
     */
    var itemOnClickListener: OnClickListener? = null
    var itemLabelOnclickListener: OnClickListener? = null

    /**
     * Setting false hides the marker (INVISIBLE keeps its space) and clears any warning and
     * message. The property initializer does not run this setter, so no view is touched before
     * initView finds them.
     */
    var required: Boolean = false
        set(value) {
            field = value
            when (value) {
                true -> requiredView.visibility = View.VISIBLE
                else -> {
                    requiredView.visibility = View.INVISIBLE
                    setWarn(warn = false)
                }
            }
        }

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

        // Inflates into this view itself, so the child lookups below search this row's layout.
        View.inflate(context, R.layout.view_common_edit_item, this)

        requiredView = findViewById(R.id.requiredView)
        titleView = findViewById(R.id.titleView)
        areaCodeView = findViewById(R.id.areaCodeView)
        editText = findViewById(R.id.editText)
        indicatorView = findViewById(R.id.indicatorView)
        warnLine = findViewById(R.id.warnLine)
        validationMessageView = findViewById(R.id.validationMessageView)

        // Values are then read by position in the CommonEditItemView styleable array, so each
        // index must match that array's order.
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.CommonEditItemView,
            defStyleAttr,
            0
        )

        // 获取属性值
        val enabled = array.getBoolean(6, true)
        val required = array.getBoolean(9, false)
        val title = array.getString(11)
        val areaCode = array.getString(1)
        val content = array.getString(2)
        val contentHint = array.getString(5)
        val contentEdit =
            array.getBoolean(3, false)
        val contentGravity = array.getInt(4, 0)
        val inputType = array.getInt(
            0,
            InputType.TYPE_CLASS_TEXT
        )
        val labelDownGray = array.getBoolean(8, false)
        val itemIndicator = array.getDrawable(7)
        val indicatorVisible =
            array.getBoolean(10, false)
        val warn = array.getBoolean(12, false)

        // 设置属性值
        this.isEnabled = enabled
        // Goes through the setter, which needs requiredView and warnLine to be found already.
        this.required = required
        this.setTitle(title)
        this.setAreaCode(areaCode)
        this.setContent(content)
        this.setContentHint(contentHint)
        this.setContentEdit(contentEdit)
        this.setItemContentGravity(contentGravity)
        this.setContentInputType(inputType)
        this.setIndicatorIcon(itemIndicator)
        this.setIndicatorVisible(indicatorVisible)
        this.setLabelDownGray(labelDownGray)
        this.setWarn(warn)

        //释放资源
        array.recycle()

        // 设置点击背景
        setBackgroundResource(R.drawable.common_edit_item_selector)

        setOnClickListener { itemOnClickListener?.onClick(it) }
        areaCodeView.setOnClickListener { itemLabelOnclickListener?.onClick(it) }

    }

    fun setLabelDownGray(labelDownGray: Boolean) {
        // Shows or removes the area-code label entirely; GONE also frees its space.
        areaCodeView.visibility = if(labelDownGray){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    /**
     * Overload that takes a resource id; initView uses the Drawable overload, which accepts null.
     */
    fun setIndicatorIcon(resId: Int) {
        indicatorView.setImageResource(resId)
    }

    fun setItemContentGravity(gravity: Int) {
        when (gravity) {
            // Only 0 aligns left; every other value aligns right.
            0 -> editText.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            else -> editText.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        }
    }

    fun isContentEdit(): Boolean {
        return contentEdit
    }

    /**
     * Enabled and both focus flags change together, so a read-only field can neither take focus
     * nor accept typing.
     */
    fun setContentEdit(contentEditable: Boolean) {
        this.contentEdit = contentEditable
        editText.isEnabled = contentEditable
        editText.isFocusable = contentEditable
        editText.isFocusableInTouchMode = contentEditable
    }

    fun setContentHint(contentHint: String?) {
        editText.hint = contentHint
    }

    fun setContentInputType(inputType: Int) {
        editText.inputType = inputType
    }

    fun setIndicatorIcon(itemIndicator: Drawable?) {
        indicatorView.setImageDrawable(itemIndicator)
    }

    fun setIndicatorVisible(visible: Boolean) {
        indicatorView.visibility = when (visible) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true takes the gesture from the children. When the row is read-only or
        // disabled, a tap therefore reaches this row's click listener instead of the field.
        return if (contentEdit && isEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }

    fun getTitle(): String? {
        return titleView.text?.toString()
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun getAreaCode(): String? {
        // Strips the plus sign that setAreaCode adds: "1" is shown as "+1" and returned as "1".
        return areaCodeView.text?.toString()?.replace("+", "")
    }

    fun setAreaCode(areaCode: String?) {
        // A null code is passed on as null rather than becoming "+null".
        areaCodeView.text = areaCode?.let { "+$it" }
    }

    fun getContent(): String? {
        return editText.text?.toString()
    }

    fun setContent(content: String?) {
        editText.setText(content)
    }

    @Suppress("unused")
    fun getContentView(): EditText = editText

    @Suppress("unused")
    fun setRegularExpression(regularExpression: String?) {
        editText.setRegularExpression(regularExpression)
    }

    fun setWarn(warn: Boolean) {
        // Hiding the warning also clears the message, so no message remains once the warning line
        // is gone.
        warnLine.visibility = when (warn) {
            true -> VISIBLE
            else -> {
                clearValidationMessage()
                GONE
            }
        }
    }

    fun setWarnMessage(message: CharSequence?) {
        // Shows the warning line even when the message is blank; only the message view depends on
        // the text.
        setWarn(true)
        validationMessageView.text = message
        validationMessageView.visibility = if (message.isNullOrBlank()) GONE else VISIBLE
    }

    fun clearValidationMessage() {
        validationMessageView.text = null
        validationMessageView.visibility = GONE
    }

}
