/*
 * Empty marker interface shared by basic data types such as the 3D coordinate types.
 */
package com.lorratec.plugin.data;

public interface TmBasicDataType {

}
