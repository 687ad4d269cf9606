/*
 * Compound input row with a left label and icon, an EditText and an optional right button, all
 * configured from XML attributes. The public constructor runs initAttrs, init and initView in that
 * order. Attributes are read into fields first, init inflates the layout and finds the children,
 * and initView applies the fields to them. Reordering would apply default values or touch null
 * views. Afterwards, setters change the hint, texts and listeners, and inputEdit, rightBtn and
 * rl_main are also reachable directly.
 */
package com.obtenix.chexian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;

public class View_Register_InputBox extends LinearLayout {
    private boolean text_isshow = false;
    private int imageId = 0;
    private String hintText = "";
    private boolean isPassword = false;
    private String textContent = "";
    private boolean rightBtnisshow = false;
    private int btnimageId = 0;
    private boolean isNumber = false;
    private boolean editisshow = false;
    public EditText inputEdit = null;
    private TextView leftTextView = null;
    private ImageView leftImageView = null;
    public Button rightBtn = null;
    private LayoutInflater inflater = null;
    public RelativeLayout rl_main = null;

    /**
     * Private and inflates nothing, so code outside this class must use the attribute constructor.
     */
    private View_Register_InputBox(Context context) {
        super(context);
    }

    public View_Register_InputBox(Context context, AttributeSet attrs){
        super(context,attrs);
        initAttrs(context,attrs);
        init(context);
        initView();
    }

    public void initAttrs(Context context,AttributeSet attrs){
        // Reads by index within R.styleable.register_input, so each index must match that
        // styleable's attribute order. Index 0 feeds text_isshow, 1 hintText, 2 imageId, 3
        // textContent, 4 rightBtnisshow, 5 isPassword, 6 btnimageId, 7 isNumber and 8 editisshow.
        // Strings are null when their attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.register_input);
        text_isshow = typedArray.getBoolean(0, false);
        imageId = typedArray.getResourceId(2,0);
        hintText = typedArray.getString(1);
        textContent = typedArray.getString(3);
        isPassword = typedArray.getBoolean(5,false);
        rightBtnisshow = typedArray.getBoolean(4,false);
        btnimageId = typedArray.getResourceId(6,0);
        isNumber = typedArray.getBoolean(7,false);
        // The only flag that defaults to true, so the edit box shows unless the attribute turns it
        // off.
        editisshow = typedArray.getBoolean(8,true);
        typedArray.recycle();
    }

    public void init(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_register_inputbox,this);
        inputEdit = (EditText)findViewById(R.id.input_edittext);
        leftTextView = (TextView)findViewById(R.id.left_textview);
        leftImageView = (ImageView)findViewById(R.id.left_imgview);
        rightBtn = (Button) findViewById(R.id.right_imagebtn);
        // isNumber is already known here because initAttrs ran before init.
        if (isNumber){
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        rl_main = (RelativeLayout)findViewById(R.id.rl_main);
    }

    public void initView(){
        // imageId is 0 when no icon attribute was given, and setBackgroundResource(0) leaves no
        // background.
        leftImageView.setBackgroundResource(imageId);
        if (text_isshow) {
            leftTextView.setVisibility(VISIBLE);
        }else{
            leftTextView.setVisibility(GONE);
        }
        // textContent may be null when the attribute is absent; TextView shows null as empty text.
        leftTextView.setText(textContent);
        if (editisshow){
            inputEdit.setVisibility(VISIBLE);
        }else{
            inputEdit.setVisibility(GONE);
        }
        if (isPassword){
            inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            // Non-password fields still get an explicit transformation so typed text shows in
            // plain form.
            inputEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        if (rightBtnisshow){
            rightBtn.setVisibility(VISIBLE);
        }else{
            rightBtn.setVisibility(GONE);
        }
        // btnimageId 0 likewise leaves the button without a background resource.
        rightBtn.setBackgroundResource(btnimageId);
        inputEdit.setHint(hintText);
    }

    public void setEditHint(String hint){
        inputEdit.setHint(hint);
    }

    public void setRightBtnText(String content){
        rightBtn.setText(content);
    }

    public String getEditText(){
        // Returns the current contents, an empty string when nothing has been typed.
        return inputEdit.getText().toString();
    }

    public void setEditText(String content){
        inputEdit.setText(content);
    }

    public void setLeftText(String content){
        leftTextView.setText(content);
    }

    public void setBtnListner(OnClickListener onClickListener){
        rightBtn.setOnClickListener(onClickListener);
    }

    public void setTextListener(OnClickListener onClickListener){
        leftTextView.setOnClickListener(onClickListener);
    }
}
