package com.garvitia.report;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Writes a report as an Excel 97 (.xls) workbook: one row per header entry (key, value), a row of
 * column names, then one row per table item whose cells come from the item's getters.
 */
public class ExcelGenerator {

	/**
	 * getterNReturn maps each getter name, in column order, to its return type's class name. A
	 * getter returning an ArrayList gives byte[] images, each embedded as a picture in its cell;
	 * any other result is written as the cell's text. rowHeight is in points, the widths in 1/256
	 * of a character. Returns the path written.
	 */
	public static String createExcel(String destination, Map<String, String> bodyContent, List<String> tableColumnName,
			Map<String, String> getterNReturn, List<?> tableContent, int rowHeight, int imageColumnWidth,
			int columnWidth) throws Exception {
		try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(destination)) {
			HSSFSheet sheet = workbook.createSheet("Report");
			int rowIndex = 0;
			for (Map.Entry<String, String> entry : bodyContent.entrySet()) {
				HSSFRow row = sheet.createRow(rowIndex++);
				row.createCell(0).setCellValue(entry.getKey());
				row.createCell(1).setCellValue(entry.getValue());
			}
			HSSFRow header = sheet.createRow(rowIndex++);
			for (int column = 0; column < tableColumnName.size(); column++) {
				header.createCell(column).setCellValue(tableColumnName.get(column));
			}
			int column = 0;
			for (String returnType : getterNReturn.values()) {
				sheet.setColumnWidth(column++, isImageList(returnType) ? imageColumnWidth : columnWidth);
			}
			HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
			for (Object item : tableContent) {
				HSSFRow row = sheet.createRow(rowIndex);
				row.setHeightInPoints(rowHeight);
				column = 0;
				for (Map.Entry<String, String> getter : getterNReturn.entrySet()) {
					Object value = item.getClass().getMethod(getter.getKey()).invoke(item);
					if (isImageList(getter.getValue()) && value != null) {
						for (Object image : (List<?>) value) {
							int pictureIndex = workbook.addPicture((byte[]) image, pictureType((byte[]) image));
							patriarch.createPicture(new HSSFClientAnchor(0, 0, 1023, 255, (short) column, rowIndex,
									(short) column, rowIndex), pictureIndex);
						}
					} else if (value != null) {
						row.createCell(column).setCellValue(value.toString());
					}
					column++;
				}
				rowIndex++;
			}
			workbook.write(out);
		}
		return destination;
	}

	private static boolean isImageList(String returnType) {
		return ArrayList.class.getName().equals(returnType);
	}

	/**
	 * PNG files start with the byte 0x89 followed by "PNG"; anything else is taken as JPEG.
	 */
	private static int pictureType(byte[] image) {
		return image.length > 3 && (image[0] & 0xFF) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G'
				? Workbook.PICTURE_TYPE_PNG
				: Workbook.PICTURE_TYPE_JPEG;
	}
}
