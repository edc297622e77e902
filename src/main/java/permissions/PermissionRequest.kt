package permissions

/** The runtime-permission request under the name the For You click handlers import. */
typealias PermissionRequest = app.permission.PermissionRequest
