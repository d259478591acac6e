package com.ixdetec.sop.api.emoticon.category;

/**
 * A category request: its answer is parsed and checked as the recommended categories are.
 */
class CategoryRequest extends RecommendCategoryRequest {
}
