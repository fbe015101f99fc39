package com.lorratec.plugin;

import com.lorratec.plugin.data.TmPluginDataObject;

/**
 * Repository in which plugins can store data objects.
 *
 */
public interface TmPluginRepository {
    
    /**
     * Plugins reach it through TmPluginContext.getRepository.
     */
    void store(TmPluginDataObject tmPluginDataObject);
    
}
