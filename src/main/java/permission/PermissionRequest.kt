package permission

/** The runtime-permission request under the name the feed's click handlers import. */
typealias PermissionRequest = app.permission.PermissionRequest
