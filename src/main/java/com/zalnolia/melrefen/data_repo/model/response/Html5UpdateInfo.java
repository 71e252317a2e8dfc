/*
 * Upgrade response for H5 packages. forcedInfo says whether the update is forced and gives its
 * header, description and size. pkgInfo lists package records, which convert to ModuleInfo through
 * toModuleInfo.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.melrefen.cordova.model.ModuleInfo;

import java.util.List;

/**
 * Html5 增量包增量包升级信息
 */
public class Html5UpdateInfo {
	public static class ForcedInfo {
		/**
		 * 是否强制更新
		 */
		public boolean forced;
		/**
		 * 更新头部
		 */
		public String head;
		/**
		 * 升级说明
		 */
		public String desc;
		/**
		 * 升级包大小
		 */
		public String size;
	}

	/**
	 * 升级包详情信息
	 */
	public class PkgInfoDTO {

		/**
		 * 新版本模块创建时间
		 */
		public String createDate;
		/**
		 * 新版本模块升级包url
		 */
		public String url;
		/**
		 * 新版本模块名称
		 */
		public String moduleName;
		/**
		 * 新版本模块更新path
		 */
		public String path;
		/**
		 * 新版本模块ID
		 */
		public String id;
		/**
		 * 新版本模块版本号
		 */
		public String version;
		/**
		 * 新版本模块文件hash
		 */
		public String hash;

		/**
		 * Hands this record to a ModuleInfo constructor. PkgInfoDTO is a non-static inner class,
		 * so each instance is tied to an enclosing Html5UpdateInfo.
		 */
		public ModuleInfo toModuleInfo() {
			return new ModuleInfo(this);
		}

	}

	/**
	 * 强制升级信息
	 */
	public ForcedInfo forcedInfo;

	public List<PkgInfoDTO> pkgInfo;
}
