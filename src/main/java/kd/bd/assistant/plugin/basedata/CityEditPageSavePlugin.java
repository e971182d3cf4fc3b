/*
 * Prepares city records for saving. onAddValidators registers CityEditPageSaveValidator. Before
 * the operation transaction, each entity gets false for a null direct-city or hot-city flag. When
 * a province id is set, the entity also gets the province number and name that
 * BaseDataUtils.getProvinceData returns for that id.
 */
package kd.bd.assistant.plugin.basedata;

import java.util.Map;

import kd.bd.assistant.plugin.util.BaseDataUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;

/**
 * description:城市增加检测
 */
public class CityEditPageSavePlugin extends AbstractOperationServicePlugIn {
    
    
    /**
     * 省份编码
     * */
    private static final String PROVINCENUM = "provincenum";

    /**
     * 省份名称
     * */
    private static final String PROVINCENAME ="provincename";

    /**
     * 是否热门城市
     * */
    private static final String ISHOT = "ishot";

    /**
     * 是否直辖市
     * */
    private static final String ISDIRCITY = "isdircity";

    /**
     * 省份字段
     * */
    private static final String PROVINCE_ID = "province_id";


    /**
     * Adds the number and name uniqueness check against T_BD_City to this operation.
     */
    public void onAddValidators(final AddValidatorsEventArgs e) {
        e.addValidator(new CityEditPageSaveValidator());
    }
    
    
    
    @Override
	public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
		super.beforeExecuteOperationTransaction(e);
		
        // Works on the entities held by the plugin, not on those in the arguments.
        DynamicObject[] dos = this.getDataEntities();
        for (DynamicObject d : dos) {
            //判断是否为直辖市
            Boolean isdircity = (Boolean)d.getItem(ISDIRCITY);
            // A null flag is stored as false, so the record is saved with an explicit value.
            if (isdircity == null) {
            	d.setItem(ISDIRCITY,false);
			}
            //判断是否为热门城市
            Boolean ishot = (Boolean)d.getItem(ISHOT);
            if (ishot == null) {
            	d.setItem(ISHOT, false);
			}
            //判断省份
            String province_id = (String) d.getItem(PROVINCE_ID);
            // Without a province id, the province number and name are left as they are.
            if (province_id != null) {
                 Map<String, String> map = BaseDataUtils.getProvinceData(province_id);
                 String provinceNum = map.get(PROVINCENUM);
                 String provinceName = map.get(PROVINCENAME);
                 d.setItem(PROVINCENUM, provinceNum);
                 d.setItem(PROVINCENAME, provinceName);
			}
        }
	}
    
  

}
