/*
 * Caps a text field at a fixed character count, trimming typed or pasted text to fit and showing a
 * toast whenever input is cut.
 */
package com.taldenix.pseducation_final_master.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.Toast;

public class MaxTextLengthUtils implements InputFilter {

    private int mMaxLength;
    private ImageView deleteBtn;
    private Context contxt;

    public MaxTextLengthUtils(int maxLength,Context cxt){
        this.mMaxLength = maxLength;
        this.contxt = cxt;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        //source:要输入的字符串   start:开始    end:结束   dstart:替换开始  dend:替换结束
        // 剩余可输入的字符长度
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        // keep counts free space once the replaced span is removed: with a limit of 10, 8 existing
        // characters and a 5-character insertion replacing nothing, keep is 2 and remain is 5, so
        // a toast appears and only the first 2 characters are kept.
        int remain = end - start;
        if(keep < remain){
            Toast.makeText(contxt,"不得超过"+mMaxLength+"个字符", Toast.LENGTH_LONG).show();
        }

        // keep is zero or negative when the field is already at or over the limit, and then all
        // new input is dropped.
        if(keep <= 0){
            return "";
        }else if(keep >= remain){
            // 返回null表示接收输入的字符
            return null;
        }else{
            // 只保留能容纳的部分
            return source.subSequence(start, start + keep);
        }
    }
}
