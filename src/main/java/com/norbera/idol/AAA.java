/*
 * A plain data shape: a numeric code plus a list of items, each holding article fields and a
 * nested list of goods entries, with mostly string-typed fields and no accessors.
 */
package com.norbera.idol;

import java.util.List;

public class AAA {

	private int code;

	public class ItemEntity {
		private int article_id;
		private String group_flg;
		private String discount;
		private List<Goods_itemEntity> goods_item;

		/**
		 * Non-static inner class, so every Goods_itemEntity instance needs an enclosing ItemEntity
		 * instance, which in turn needs an enclosing AAA.
		 */
		public class Goods_itemEntity {

			private String goods_id;
			private String rec_id;
			private String goods_name;
			private String goods_price;
			private String goods_number;
			private String goods_attr;
			private String goods_attr_id;
			private String product_number;
			private String user_id;
			private String[] spe;
			private int star;
			private int isrequired;
			private String type;
			private String goods_thumb;

		}

	}

	private List<ItemEntity> item;

}
