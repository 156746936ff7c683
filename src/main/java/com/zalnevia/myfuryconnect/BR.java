/*
 * Fixed integer ids for named data-binding variables, numbered 0 to 7 in alphabetical order with
 * _all first.
 */
package com.zalnevia.myfuryconnect;

public class BR {
  public static final int _all = 0;

  public static final int animation = 1;

  public static final int color = 2;

  public static final int forgetGlovesClickListener = 3;

  public static final int myClickListener = 4;

  public static final int program = 5;

  public static final int userInfo = 6;

  public static final int vm = 7;
}
