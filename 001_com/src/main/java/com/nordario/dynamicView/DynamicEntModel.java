/*
 * Holds a parsed form template as plain fields with getters only. Gson fills the private fields by
 * name, so each field name must match its JSON key exactly. Entries are not nested as objects: a
 * child refers to its parent by the parent string, so building the tree of headings and inputs is
 * up to the caller.
 */
package com.nordario.dynamicView;

import java.util.List;

/**
 * A form template (Gson): a flat list of entries linked by parent ids. A "group" entry is a
 * heading; a "field" entry holds the input fields; dep names the checkbox that shows it.
 */
public class DynamicEntModel {

    /**
     * Null when the JSON has no "dataEnts" key, since Gson leaves absent fields at their default.
     */
    private List<EntData> dataEnts;

    public List<EntData> getDataEnts() {
        return dataEnts;
    }

    public static class EntData {
        private String _id;
        private String id;
        private String parent;
        private String dep;
        private String type;
        /**
         * Only field entries are described as carrying inputs; for other entries this may be null.
         */
        private List<FieldDetail> fieldDetails;

        public String get_id() {
            return _id;
        }

        public String getId() {
            return id;
        }

        public String getParent() {
            return parent;
        }

        public String getDep() {
            return dep;
        }

        public String getType() {
            return type;
        }

        public List<FieldDetail> getFieldDetails() {
            return fieldDetails;
        }
    }

    /**
     * One input of a field entry: its caption, type (Textbox, Checkbox, DropDown ...), values and
     * view ("hide" starts it hidden).
     */
    public static class FieldDetail {
        private String _id;
        private String fieldName;
        private String fieldTypes;
        /**
         * A single string rather than a list, so any split into separate options is left to the
         * code that reads it.
         */
        private String fieldValues;
        private String view;

        public String get_id() {
            return _id;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldTypes() {
            return fieldTypes;
        }

        public String getFieldValues() {
            return fieldValues;
        }

        public String getView() {
            return view;
        }
    }
}
