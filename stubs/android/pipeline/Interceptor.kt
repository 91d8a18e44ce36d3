// Stand-in for the view-inflation library's interceptor type.
package pipeline

interface Interceptor
