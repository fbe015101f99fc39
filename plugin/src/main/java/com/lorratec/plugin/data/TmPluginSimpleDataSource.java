/*
 * Narrows the data source's getData return type to the type parameter T.
 */
package com.lorratec.plugin.data;

import com.lorratec.plugin.TmPluginDataSource;

public interface TmPluginSimpleDataSource<T> extends TmPluginDataSource {

	
	@Override
	T getData() ;
}
