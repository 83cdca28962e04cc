package com.peltavex.teamup.domain.todo.usecase

import unnamed.TodoRepository

/** Posts a comment written by hand into a todo's change log, through the todo repository. */
class PostManualComment(val todoRepository: TodoRepository)
