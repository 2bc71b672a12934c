/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.taldenix.pseducation_final_master.utils;

public class JoinTheQQGroup {
}
