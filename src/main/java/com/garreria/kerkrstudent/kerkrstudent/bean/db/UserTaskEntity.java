/*
 * A row holding only a nullable Long id; the no-argument constructor leaves that id null.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.db;

/**
 * Entity mapped to table USER_TASK_ENTITY.
 */
public class UserTaskEntity {

    private Long id;

    public UserTaskEntity() {
    }

    public UserTaskEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
