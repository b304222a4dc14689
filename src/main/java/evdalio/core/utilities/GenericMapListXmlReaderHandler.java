/*
 * A SAX handler that turns XML laid out as root, rows and field elements into a list of maps, one
 * map per row. Start tags decide the structure: the root tag creates the list, each row tag
 * appends a fresh map and makes it current, and any other tag names the current key. Character
 * chunks for that key are accumulated, and the matching end tag converts the text to the type
 * registered for that key and stores it in the current row map. The root and row names and the
 * type map must be set before parsing.
 */
package evdalio.core.utilities;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GenericMapListXmlReaderHandler extends BaseSAXHandler {
	
	/**
	 * 数据
	 */
	private List<Map> dataSets;
	
	/**
	 * 根节点名称
	 */
	private String rootNodeName ="";
	
	/**
	 * 行节点名称
	 */
	private String  rowNodeName="";
	
	/**
	 * 数据与数据类型的映射关系,日期类型为java.util.Date和java.sql.Timestamp，其余按默认方式转换
	 */
	private Map<String,Class> dataTypeRepository;
	
	/**
	 * 存放当前节点的数据
	 */
	private Map currentMap;
	
	
	/**
	 * Set by each start tag that is neither root nor row, and compared with end tags to know when
	 * a value is complete.
	 */
	private String currentKey;
	/**
	 * Accumulates text across several characters callbacks for one element. It is reset to ""
	 * after each completed value so the next field starts empty.
	 */
	private String currentPropertyValue="";
	
	
	/**
	 * 处理元素尾标签
	 * @see evdalio.core.utilities.BaseSAXHandler#processEndElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected void processEndElement(String uri, String localName, String name) {
		// End tags of rows or of the root do not match currentKey, so they store nothing. A nested
		// element with the same name as the key would end the value early.
		if(name.equals(currentKey)){
			String datePattern=null;
			Object valueObject=null;
			Class clazz=dataTypeRepository.get(currentKey);
			// Timestamp fields are parsed with date and time, Date fields with date only. Other
			// types get a null pattern and default conversion.
			if(clazz==Timestamp.class){
				datePattern="yyyy-MM-dd HH:mm:ss";
			}else if(clazz==Date.class){
				datePattern="yyyy-MM-dd";
			}
			valueObject=ObjectUtilities.convertPropertyValueStr2Object(currentPropertyValue,clazz,datePattern);
			currentMap.put(currentKey,valueObject);
			currentPropertyValue="";
		}
	}
	
	
	/**
	 * <p>
	 * 通过map类型数据对象来保存属性（属性名称（节点元素名称）、属性值）对，每一行存放在一个map中，然后将每一行数据的map放入一个List类型的数据结构中。
	 * </p>
	 * @param ch
	 * @param start
	 * @param length
	 * @throws SAXException
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Chunks made only of whitespace are skipped, and newlines and tabs are removed from the
		// rest. Indentation between elements therefore never enters a value.
		if(currentNodeName!=null && currentNodeName.equals(currentKey)){
			String propertyValueStr=new String(ch,start,length);
			if(!StringUtils.isEmpty(propertyValueStr.trim())){
				if(StringUtils.indexOf(propertyValueStr,"\n")>=0){
					propertyValueStr=StringUtils.replace(propertyValueStr,"\n","");
				}
				if(StringUtils.indexOf(propertyValueStr,"\t")>=0){
					propertyValueStr=StringUtils.replace(propertyValueStr,"\t","");
				}
				currentPropertyValue+=propertyValueStr;
			}
		}
	}
	/**
	 * <p>
	 * 如果当前元素为根节点，则新建dataSets；如果为行节点，则生成一个Map放入dataSets中；否则将元素名称作为当前map的key
	 * </p>
	 * @param uri
	 * @param localName
	 * @param name
	 * @param atts
	 */
	@Override
	protected void processStartElement(String uri, String localName, String name,
			Attributes atts) {
		if(rootNodeName.equals(name)){
			// The list exists only once the root tag is seen. A row tag before it would find
			// dataSets null.
			dataSets=new ArrayList<Map>();
		}else if(rowNodeName.equals(name)){
			Map rowMap=new HashMap();
			dataSets.add(rowMap);
			currentMap=rowMap;
		}else if(!StringUtilities.isEmpty(name)){
			currentKey=name;
		}
	}
	/**
	 * 返回List类型的数据结构，每一个元素为Map
	 * @return
	 */
	public List<Map> getDataSets() {
		return dataSets;
	}
	/**
	 * 设置根节点名称
	 * @param rootNodeName
	 */
	public void setRootNodeName(String rootNodeName) {
		this.rootNodeName = rootNodeName;
	}
	/**
	 * 设置行节点名称
	 * @param rowNodeName
	 */
	public void setRowNodeName(String rowNodeName) {
		this.rowNodeName = rowNodeName;
	}
	/**
	 * 设置数据映射
	 * @param dataTypeRepository
	 */
	public void setDataTypeRepository(Map<String,Class> dataTypeRepository) {
		this.dataTypeRepository = dataTypeRepository;
	}

}
