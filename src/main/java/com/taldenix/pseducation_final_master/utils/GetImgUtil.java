/*
 * Maps a picture name received as text to the matching drawable resource id, so data can name an
 * image that ships with the app.
 */
package com.taldenix.pseducation_final_master.utils;

import com.blankj.utilcode.util.StringUtils;
import com.taldenix.pseducation_final_master.R;

public class GetImgUtil {


    public static  Integer getImg(String imgSrc){
        // Boxed but never null, since every path returns an int value.
        Integer fixImg = 0;
        // Returns 0, which Android never uses as a resource id, for a null or empty name and for
        // any name that matches no case.
        if  (StringUtils.isEmpty(imgSrc)){
            return fixImg;
        }
        // A String switch compares with equals, so matching is exact and case-sensitive; the empty
        // check above is needed because switching on a null String throws NullPointerException.
        switch (imgSrc)
        {
            case  "free1_pic":
              fixImg =  R.drawable.free1_pic;
                break;
            case  "free2_pic":
                fixImg =   R.drawable.free2_pic;
                break;
            case  "free3_pic":
                fixImg =   R.drawable.free3_pic;
                break;
            case  "getting_started":
                fixImg =   R.drawable.getting_started;
                break;
            case  "intermediate":
                fixImg =   R.drawable.intermediate;
                break;
            case  "advanced_advanced":
                fixImg =   R.drawable.advanced_advanced;
                break;
            case  "case_practice":
                fixImg =   R.drawable.case_practice;
                break;
            case  "master_pic":
                fixImg =   R.drawable.master_pic;
                break;
            case "master1_pic":
                fixImg =R.drawable.master1_pic;
                break;
            case "master2_pic":
                fixImg =R.drawable.master2_pic;
                break;
            case "master3_pic":
                fixImg =R.drawable.master3_pic;
                break;
            case "master4_pic":
                fixImg =R.drawable.master4_pic;
                break;
            case "master5_pic":
                fixImg =R.drawable.master5_pic;
                break;
            case "case1_pci":
                fixImg =R.drawable.case1_pci;
                break;
            case "case2_pci":
                fixImg =R.drawable.case2_pci;
                break;
            case "case3_pci":
                fixImg =R.drawable.case3_pci;
                break;
            case "case4_pci":
                fixImg =R.drawable.case4_pci;
                break;
            case "case5_pci":
                fixImg =R.drawable.case5_pci;
                break;
            case "case6_pci":
                fixImg =R.drawable.case6_pci;
                break;
        }
        return  fixImg;

    }
}
