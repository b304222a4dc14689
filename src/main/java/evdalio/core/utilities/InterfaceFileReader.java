/*
 * Contract for line-based file readers. An implementation exposes its column names and target
 * mapping class, and offers two readLine forms: one that is told whether the line belongs to the
 * header or footer, and a plain one that receives the line number and returns whether that line
 * ends the file.
 */
package evdalio.core.utilities;

import java.util.List;

import evdalio.core.utilities.exceptions.ReadFileException;

/**
 * Comments :  定义文件读取的接口
 */
public interface InterfaceFileReader<T> {
	/**
	 * 获取属性名称列表
	 * @return List<String>
	 */
	public List<String> getColumnNames();
	/**
	 * 获取映射对象类型
	 * @return Class
	 */
	public Class getMappingClazz();
	/**
	 * 读取每一行记录，其中isHeader表示当前的读取处于文件头，如果为true，则处理文件头部内容，如果boolean为假，表示对文件的主体或底部进行处理
	 * 如果isFotter为true，则表示读取文件的底部信息，否则读取文件的内容
	 * @param line 文件中的一行记录
	 * @param isHeader 表示当前读取是否处于文件头
	 * @param isFotter 表示当前读取是否处于文件的底部
	 * @throws ReadFileException
	 */
	public void readLine(T line,boolean isHeader,boolean isFotter)throws ReadFileException;
	/**
	 * 读取每一行记录，和readLine(T line,boolean isHeader,boolean isFotter)的区别在于前者处理特定文件格式，后者为普通的读取行，不适合处理需要头尾信息处理的情况
	 * 返回值表示当前行的记录是否为文件结束行
	 * @param line 文件中的一行记录
	 * @param lineNumber 文件中的行号
	 * @return boolean 是否为文件结束行
	 * @throws ReadFileException
	 */
	public boolean readLine(String line,int lineNumber)throws ReadFileException;
	
	
	public String getSeparator();
}
