package com.dorranor;

/**
 * A cart line where only the number of lines is wanted (the stored cart count), so no field is
 * read.
 */
public class Check_out_detail_temp {
}
