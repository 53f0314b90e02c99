/*
 * Declares the content type identifiers for partitions of Protheus source text and collects them
 * into one array, so code can register or iterate over every partition type.
 */
package br.com.welmeren.tds.sdk;

public interface IProtheusPartitions {

	String PARTITIONING = "__protheus_partitioning";
	String MULTILINE_COMMENT = "__protheus_multiline_comment";
	String CLASS = "__protheus_class";
	String COMMENT = "__protheus_comment";
	String STRING = "__protheus_string";
	String PDOC = "__protheus_pdoc";
	String TASK_TAG = "__task_tag";
	String INCLUDE = "__protheus_include";
	String DEFAULT_CONTENT_TYPE = "__dftl_partition_content_type";
	/**
	 * Holds all nine identifiers declared above; DEFAULT_CONTENT_TYPE has the same value as the
	 * Eclipse default partition content type.
	 */
	String[] PARTITION_TYPES = { PARTITIONING, STRING, COMMENT, MULTILINE_COMMENT, PDOC, TASK_TAG, CLASS, INCLUDE,
			DEFAULT_CONTENT_TYPE };
}
