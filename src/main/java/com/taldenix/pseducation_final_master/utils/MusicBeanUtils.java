/*
 * Stores and reads a few playback settings in the default SPUtils preferences file under fixed
 * keys.
 */
package com.taldenix.pseducation_final_master.utils;

import com.blankj.utilcode.util.SPUtils;

public class MusicBeanUtils {

    public static boolean getBreathShock(){
        // Returns true until a value has been saved.
        return SPUtils.getInstance().getBoolean("breath_shock",true);
    }

    public static void setBreathShock(boolean breath_shock){
        SPUtils.getInstance().put("breath_shock",breath_shock);
    }

    public static void setBgPosition(int position){
        SPUtils.getInstance().put("bg_position",position);
    }

    public static void setPremiumWooden(boolean isPremiumWooden){
        SPUtils.getInstance().put("premium_wooden",isPremiumWooden);
    }
    public static int getPosition(){
        // Reads the key written by setBgPosition; no default is passed, so an unset value yields
        // the library's own default.
        return SPUtils.getInstance().getInt("bg_position");
    }

}
