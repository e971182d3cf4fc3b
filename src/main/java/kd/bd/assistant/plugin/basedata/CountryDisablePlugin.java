/*
 * Blocks disabling a country that still has enabled administrative divisions or that is the
 * default country in the public system parameters. beforeExecuteOperationTransaction collects the
 * numbers and primary keys of blocked countries and records one error per reason in a new validate
 * result on the operation result. It then removes those rows from the selected rows before calling
 * the base class. A country blocked for both reasons gets two messages.
 */
package kd.bd.assistant.plugin.basedata;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.entity.validate.ValidateResultCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * description:国家/地区禁用插件
 */
public class CountryDisablePlugin extends AbstractOperationServicePlugIn {
	private static final String ADMINDIVISION = "bd_admindivision";
	private static final String COUNTRY = "country";
	private static final String ENABLE = "enable";
	private static final String NUMBER = "number";
	private static final String DISABLE = "disable";

	@Override
	public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
		// Numbers of countries that still have enabled divisions.
		List<String> numbers = new ArrayList<String>(10);
		// 默认国家/地区编号集合
		List<String> defaultNumbers = new ArrayList<String>(10);
		DynamicObject[] dynamics = e.getDataEntities();
		// Primary keys of every blocked country, passed on to the validate result.
		HashSet<Object> errorPkIds = new HashSet<>(16);
		if (dynamics != null && dynamics.length != 0) {
			// 获取系统默认参数
			Object defaultcountry = SystemParamServiceHelper.loadPublicParameterFromCache("defaultcountry");
			for (DynamicObject dynamicObject : dynamics) {
				Object pkValue = dynamicObject.getPkValue();
				// 查询是否存在行政区划
				QFilter idFilter = new QFilter(COUNTRY, "=", pkValue);
				// Only enabled divisions block the disable.
				QFilter enableFilter = new QFilter(ENABLE, "=", '1');
				boolean exists = QueryServiceHelper.exists(ADMINDIVISION, new QFilter[] { idFilter, enableFilter });
				if (exists) {
					numbers.add(dynamicObject.getString(NUMBER));
					errorPkIds.add(dynamicObject.getPkValue());
				}
				if (defaultcountry != null) {
					// The parameter is read as a map, and its id entry is compared as a long with
					// the country's primary key, so string and numeric forms of one id match.
					// Example: "1001" and 1001L both parse to 1001.
					Map<String, Object> map = (Map<String, Object>) defaultcountry;
					long countryId = Long.parseLong(map.get("id").toString());
					long pkId = Long.parseLong(pkValue.toString());
					if (countryId == pkId) {
						defaultNumbers.add(dynamicObject.getString(NUMBER));
						errorPkIds.add(dynamicObject.getPkValue());
					}
				}
			}
			// The operation's validate result is replaced only when at least one country is
			// blocked.
			if (numbers.size() != 0 || defaultNumbers.size() != 0) {
				OperationResult operationResult = this.getOperationResult();
				ValidateResultCollection validateResultCollection = new ValidateResultCollection();
				ValidateResult validateResult = new ValidateResult();
				
				// The errors are filed under the disable key, together with the set of blocked
				// primary keys.
				validateResultCollection.addValidateError(DISABLE, validateResult);
				validateResultCollection.setErrorPkIds(errorPkIds);
				List<OperateErrorInfo> operateErrorInfos = new ArrayList<>(10);
				validateResult.setAllErrorInfo(operateErrorInfos);
				operationResult.setValidateResult(validateResultCollection);
				for (String number : numbers) {
					OperateErrorInfo errorInfo = new OperateErrorInfo();
					errorInfo.setLevel(ErrorLevel.Error);
					// The localized text says the country already has administrative divisions
					// that must be disabled first, prefixed with the country number.
					errorInfo.setMessage(String.format(ResManager.loadKDString("%s: 该国家/地区已存在行政区划，请先禁用所属行政区划。","CountryDisablePlugin_0","bos-i18nbd-opplugin",new Object[0]), number));
					operateErrorInfos.add(errorInfo);
                }
				for (String defaultNumber : defaultNumbers) {
					OperateErrorInfo errorInfo = new OperateErrorInfo();
					errorInfo.setLevel(ErrorLevel.Error);
					// The localized text says the country is the default in the public parameters
					// and cannot be disabled.
					errorInfo.setMessage(String.format(ResManager.loadKDString("%s: 该国家/地区为公共参数中默认国家/地区，不能禁用。","CountryDisablePlugin_1","bos-i18nbd-opplugin",new Object[0]), defaultNumber));
					operateErrorInfos.add(errorInfo);
				}
			}
		}
		// Selected rows are matched by bill number against the collected country numbers, so only
		// blocked countries are dropped and the rest go on to the transaction.
		List<ExtendedDataEntity> selectedRows = e.getSelectedRows();
		final Iterator<ExtendedDataEntity> iterator = selectedRows.iterator();

		while (iterator.hasNext()) {
			final String billNo = iterator.next().getBillNo();
			if (numbers.contains(billNo)) {
				iterator.remove();
			} else if(defaultNumbers.contains(billNo)){
				iterator.remove();
			}
		}
		// The base call runs after the filtering, so it sees only the remaining rows.
		super.beforeExecuteOperationTransaction(e);
	}

}
